/*
 * Write the three fields of PinSettingsFragment directly. setPinDataHelper takes a raw Provider
 * and assigns it to a Provider<PinDataHelper> without a check, so a provider of another type fails
 * only when its get() result is used as a PinDataHelper.
 */
package app.about;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import device.settings.DeviceSettings;

/** Static setters the injection component uses to fill PinSettingsFragment's public fields. */
public abstract class PinSettingsFragmentInjector {
    public static void setPinDataHelper(PinSettingsFragment pinSettingsFragment, Provider pinDataHelper) {
        pinSettingsFragment.pinDataHelper = pinDataHelper;
    }

    public static void setPreferenceManager(PinSettingsFragment pinSettingsFragment, DeviceSettings preferenceManager) {
        pinSettingsFragment.preferenceManager = preferenceManager;
    }

    public static void setRouter(PinSettingsFragment pinSettingsFragment, Router router) {
        pinSettingsFragment.router = router;
    }
}
