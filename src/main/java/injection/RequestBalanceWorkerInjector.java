/*
 * Member injection for RequestBalanceWorker. The two static setters write its fields directly, so
 * those fields cannot be private. The DeviceSettings goes into the field named preferenceManager.
 */
package injection;

import com.quanovik.tk.usecase.balance.RequestBalanceWorker;
import device.settings.DeviceSettings;
import telephony.sim.TelephonyWrapper;

/**
 * Sets the injected fields of RequestBalanceWorker.
 */
public final class RequestBalanceWorkerInjector {
    private RequestBalanceWorkerInjector() {
    }

    public static void setTelephonyWrapper(RequestBalanceWorker instance, TelephonyWrapper telephonyManager) {
        instance.telephonyManager = telephonyManager;
    }

    public static void setDeviceSettings(RequestBalanceWorker instance, DeviceSettings preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }
}
