/*
 * Static setters that each store one dependency into the matching public field of an
 * AlertSettingsFragment. They do no checks, so a null argument is stored as is, and getRouter or
 * getPreferenceManager then throws when the value is read.
 */
package app.about;

import alerts.AlertNotifier;

import com.github.terrakok.cicerone.Router;

import device.settings.DeviceSettings;

import torch.TorchManager;

public abstract class FragmentInjector {
    public static void setAnalytics(AlertSettingsFragment alertSettingsFragment, AlertNotifier analytics) {
        alertSettingsFragment.analytics = analytics;
    }

    public static void setPreferenceManager(AlertSettingsFragment alertSettingsFragment, DeviceSettings preferenceManager) {
        alertSettingsFragment.preferenceManager = preferenceManager;
    }

    public static void setRouter(AlertSettingsFragment alertSettingsFragment, Router router) {
        alertSettingsFragment.router = router;
    }

    public static void setSettings(AlertSettingsFragment alertSettingsFragment, TorchManager settings) {
        alertSettingsFragment.settings = settings;
    }
}
