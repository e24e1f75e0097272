/*
 * Write the three fields of LogSettingsFragment directly, with no checks. preferenceManager must
 * be set before onViewCreated reads it, logUtil before the first toggle, and router before the
 * toolbar or back button is used.
 */
package app.about;

import app.res2.FileLogger;

import com.github.terrakok.cicerone.Router;

import device.settings.DeviceSettings;

/** Static setters the injection component uses to fill LogSettingsFragment's public fields. */
public abstract class LogSettingsFragmentInjector {
    public static void setLogUtil(LogSettingsFragment logSettingsFragment, FileLogger logUtil) {
        logSettingsFragment.logUtil = logUtil;
    }

    public static void setPreferenceManager(LogSettingsFragment logSettingsFragment, DeviceSettings preferenceManager) {
        logSettingsFragment.preferenceManager = preferenceManager;
    }

    public static void setRouter(LogSettingsFragment logSettingsFragment, Router router) {
        logSettingsFragment.router = router;
    }
}
