/*
 * Each static method writes one dependency directly into a field of an already created
 * AlertHardButtonServiceAccessibility, without checking or copying it, so those fields must be
 * reachable from this package.
 */
package injection;

import alert.ControlAlert;
import app.server.ServerRepository;
import com.quanovik.tk.data.service.AlertHardButtonServiceAccessibility;
import device.settings.DeviceSettings;

/**
 * Sets the injected fields of AlertHardButtonServiceAccessibility.
 */
public final class AccessibilityServiceInjector {
    private AccessibilityServiceInjector() {
    }

    /**
     * Sets the controlAlert field despite the method's name.
     */
    public static void setAlertLogger(AlertHardButtonServiceAccessibility instance, ControlAlert controlAlert) {
        instance.controlAlert = controlAlert;
    }

    public static void setServerRepository(AlertHardButtonServiceAccessibility instance, ServerRepository serverRepository) {
        instance.serverRepository = serverRepository;
    }

    /**
     * The DeviceSettings goes into the field named preferenceManager.
     */
    public static void setDeviceSettings(AlertHardButtonServiceAccessibility instance, DeviceSettings preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }
}
