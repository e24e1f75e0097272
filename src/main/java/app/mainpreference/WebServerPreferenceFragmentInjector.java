/*
 * Each setter only assigns its field, with no check, so a null is stored as given. The fragment's
 * router, deviceSettings and serverRepository stay null until these setters have run.
 */
package app.mainpreference;

import app.server.ServerRepository;

import com.github.terrakok.cicerone.Router;

import device.settings.DeviceSettings;

/**
 * Static setters the injection component uses to fill WebServerPreferenceFragment's public
 * fields; the component hands the router in under the name preferenceManager.
 */
public abstract class WebServerPreferenceFragmentInjector {
    public static void setDeviceSettings(WebServerPreferenceFragment webServerPreferenceFragment, DeviceSettings deviceSettings) {
        webServerPreferenceFragment.deviceSettings = deviceSettings;
    }

    /**
     * The one setter whose name differs from its field: it writes router.
     */
    public static void setPreferenceManager(WebServerPreferenceFragment webServerPreferenceFragment, Router router) {
        webServerPreferenceFragment.router = router;
    }

    public static void setServerRepository(WebServerPreferenceFragment webServerPreferenceFragment, ServerRepository serverRepository) {
        webServerPreferenceFragment.serverRepository = serverRepository;
    }
}
