/*
 * Checks two effects of the Robolectric-built TkApplication's onCreate: the shutdown receiver it
 * registers with the DI graph sharing one ServerRepository, and the alert settings it switches off
 * when the device cannot serve them. The second test calls onCreate again by hand after changing
 * preferences, so each call reads the settings, permissions and secure settings as they stand at
 * that moment.
 */
package com.quanovik.tk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quanovik.tk.data.receiver.ShutdownReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.Manifest;
import android.content.ComponentName;
import android.provider.Settings;

import app.di.AppComponentHolder;
import com.quanovik.tk.data.service.AlertHardButtonServiceAccessibility;
import device.settings.DeviceSettings;

/**
 * The app from the manifest starts: onCreate runs to its end (the shutdown receiver, its last
 * registration, is in place) and the DI graph hands the same ServerRepository to every consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class TkApplicationTest {

    @Test
    public void startsWithOneGraph() {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        // Idling the main looper runs any work onCreate posted, so registrations made from posted
        // tasks are in place before the receiver list is read.
        shadowOf(Looper.getMainLooper()).idle();

        boolean shutdownRegistered = false;
        // One matching wrapper is enough; the |= keeps a match found earlier even when later
        // receivers differ.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            shutdownRegistered |= wrapper.getBroadcastReceiver() instanceof ShutdownReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SHUTDOWN);
        }
        assertTrue(shutdownRegistered);

        ShutdownReceiver receiver = new ShutdownReceiver();
        // A fresh receiver is injected from the same component the app used, and assertSame then
        // proves the repository is one single instance, not merely an equal one.
        AppComponentHolder.Companion.getAppComponent().injectShutdownReceiver(receiver);
        assertSame(app.serverRepository, receiver.serverRepository);
    }

    /** The volume-key alert needs its accessibility service, and the result vibration the camera. */
    @Test
    public void startClearsSettingsTheDeviceCannotServe() {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        DeviceSettings settings = app.preferenceManager;
        settings.setHardwareButtonSendAlert(true);
        settings.setResultSendAlertNotification(true);
        settings.setResultSendAlertNotificationVibrate(true);
        // With no camera permission and the accessibility service not enabled, this onCreate turns
        // both the hardware-button alert and the result vibration back off.
        app.onCreate();
        assertFalse(app.preferenceManager.isHardwareButtonSendAlert());
        assertFalse(app.preferenceManager.isResultSendAlertNotificationVibrate());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The accessibility flag has to be on and the service listed by its flattened component
        // name for the service to count as enabled.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AlertHardButtonServiceAccessibility.class).flattenToString());
        app.preferenceManager.setHardwareButtonSendAlert(true);
        app.preferenceManager.setResultSendAlertNotificationVibrate(true);
        // The same onCreate, now with the camera granted and the service enabled, leaves both
        // settings on.
        app.onCreate();
        assertTrue(app.preferenceManager.isHardwareButtonSendAlert());
        assertTrue(app.preferenceManager.isResultSendAlertNotificationVibrate());
    }
}
