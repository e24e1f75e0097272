/*
 * Runs as a started service that promotes itself to the foreground according to a "type" string
 * extra on each start intent. A wake lock named from the package is acquired in onCreate and
 * released in onDestroy, so it spans the service's whole life. Each recognised extra value selects
 * a foreground service type mask, and the notification from the injected AlertNotifier is shown
 * under an ID derived from the package name. Missing or unknown values leave the foreground state
 * unchanged. ActionKeys exposes the extra key and values so other classes can build matching
 * intents.
 */
package com.quanovik.tk.data.service.foreground;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import alerts.AlertNotifier;

import app.di.AppComponentHolder;

import kotlin.jvm.internal.Intrinsics;

import wakelock.WakelockManager;

public final class ForegroundService extends Service {

    /**
     * Shared accessor for the private key and values; the action classes read it when filling
     * start intents, so both sides always use the same strings.
     */
    public static final ActionKeys keys = new ActionKeys();

    private static final String typeExtra = "type";
    private static final String mainValue = "main";
    private static final String locationStartValue = "location_start";
    private static final String locationStopValue = "location_stop";

    private WakelockManager wakelockManager;

    /**
     * Set by the app component from the constructor; reading it through the getter before that
     * throws instead of returning null.
     */
    public AlertNotifier notificationRepository;

    public final AlertNotifier getNotificationRepository() {
        AlertNotifier alertNotifier = this.notificationRepository;
        if (alertNotifier != null) {
            return alertNotifier;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationRepository");
        return null;
    }

    /**
     * Derived from the package name hash, so every start command reuses one ID for the foreground
     * notification.
     */
    private final int getNotificationId() {
        return getPackageName().hashCode();
    }

    /**
     * Injection runs in the constructor, before onCreate, so notificationRepository is already set
     * when the first start command arrives.
     */
    public ForegroundService() {
        AppComponentHolder.Companion.getAppComponent().injectForegroundService(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Acquired once per service instance; the only release is in onDestroy.
        this.wakelockManager = new WakelockManager(this, getPackageName() + "::ForegroundService::wakelock");
        this.wakelockManager.acquire();
    }

    @Override
    public void onDestroy() {
        // If onCreate never set the manager, this throws rather than releasing a lock that was
        // never taken.
        WakelockManager wakelockManager = this.wakelockManager;
        if (wakelockManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wakelockManager");
            wakelockManager = null;
        }
        wakelockManager.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleStartIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // service can receive a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null refuses any client that tries to bind.
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    private final void handleStartIntent(Intent intent) {
        int foregroundServiceType;
        // Example: "location_start" selects the mask with location added, and a later
        // "location_stop" drops back to the same mask as "main".
        String stringExtra = intent.getStringExtra(typeExtra);
        if (Intrinsics.areEqual(stringExtra, mainValue)) {
            // special use
            foregroundServiceType = 1073741824;
        } else if (Intrinsics.areEqual(stringExtra, locationStartValue)) {
            // special use combined with location
            foregroundServiceType = 1073741832;
        } else if (Intrinsics.areEqual(stringExtra, locationStopValue)) {
            // special use
            foregroundServiceType = 1073741824;
        } else {
            // No startForeground call here, so the current foreground type and notification stay
            // as they were.
            return;
        }
        Notification foregroundNotification = getNotificationRepository().getForegroundNotification();
        // ServiceCompat applies the type mask only on platform versions that support foreground
        // service types.
        ServiceCompat.startForeground(this, getNotificationId(), foregroundNotification, foregroundServiceType);
    }

    /**
     * Stateless holder; the private constructor leaves keys as its single instance.
     */
    public static final class ActionKeys {
        public final String getTypeExtra() {
            return ForegroundService.typeExtra;
        }

        public final String getMainValue() {
            return ForegroundService.mainValue;
        }

        public final String getLocationStartValue() {
            return ForegroundService.locationStartValue;
        }

        public final String getLocationStopValue() {
            return ForegroundService.locationStopValue;
        }

        private ActionKeys() {
        }
    }
}
