/*
 * Static helpers that each write one collaborator straight into a field of the given
 * TkApplication, so code outside that class can fill its dependencies before they are read. Each
 * call replaces the previous value and checks nothing, so passing null stores null.
 */
package app.res2;

import alert.ControlAlert;

import alerts.AlertNotifier;

import com.quanovik.tk.TkApplication;

import app.foreground.ForegroundInteractor;

import app.server.ServerRepository;

import device.settings.DeviceSettings;

import app.widget.update.WidgetUpdater;

public abstract class ApplicationSetters {

    public static void setControlAlert(TkApplication tkApplication, ControlAlert controlAlert) {
        tkApplication.controlAlert = controlAlert;
    }

    public static void setForegroundInteractor(TkApplication tkApplication, ForegroundInteractor foegroundInteractor) {
        tkApplication.foregroundInteractor = foegroundInteractor;
    }

    public static void setPreferenceManager(TkApplication tkApplication, DeviceSettings deviceSettings) {
        tkApplication.preferenceManager = deviceSettings;
    }

    public static void setServerRepository(TkApplication tkApplication, ServerRepository serverRepository) {
        tkApplication.serverRepository = serverRepository;
    }

    /**
     * The WidgetUpdater argument goes into the analyticsTracker field as given, so look up readers
     * of analyticsTracker when tracing where this object is used.
     */
    public static void setAnalyticsTracker(TkApplication tkApplication, WidgetUpdater widgetUpdater) {
        tkApplication.analyticsTracker = widgetUpdater;
    }

    public static void setAlertNotifier(TkApplication tkApplication, AlertNotifier alertNotifier) {
        tkApplication.alertNotifier = alertNotifier;
    }
}
