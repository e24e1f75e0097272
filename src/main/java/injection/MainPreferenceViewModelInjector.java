/*
 * Member injection for MainPreferenceViewModel. Each static setter writes one field directly, so
 * those fields cannot be private. The DeviceSettings is stored in the field named
 * preferenceManager.
 */
package injection;

import app.mainpreference.MainPreferenceViewModel;
import device.settings.DeviceSettings;
import webserver.WebServerPreferenceInteractor;

/**
 * Sets the injected fields of MainPreferenceViewModel.
 */
public final class MainPreferenceViewModelInjector {
    private MainPreferenceViewModelInjector() {
    }

    public static void setInteractor(MainPreferenceViewModel instance, WebServerPreferenceInteractor interactor) {
        instance.interactor = interactor;
    }

    public static void setDeviceSettings(MainPreferenceViewModel instance, DeviceSettings preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }
}
