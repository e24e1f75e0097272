/*
 * Static setters that each assign one dependency to a public field of AboutFragment2: setAnalytics
 * stores an ExtBtButtonRepository in extBtButtonRepository, setBinding a Provider in
 * pinDataHelper, setPreferenceManager and setRouter their own fields, and setSettings a
 * ServerRepository in serverRepository. Values are stored without checks.
 */
package app.about;

import app.extbutton.ExtBtButtonRepository;

import javax.inject.Provider;

import device.settings.DeviceSettings;

import com.github.terrakok.cicerone.Router;

import app.server.ServerRepository;

public abstract class SecondaryFragmentInjector {
    public static void setAnalytics(AboutFragment2 aboutFragment2, ExtBtButtonRepository extBtButtonRepository) {
        aboutFragment2.extBtButtonRepository = extBtButtonRepository;
    }

    public static void setBinding(AboutFragment2 aboutFragment2, Provider pinDataHelper) {
        aboutFragment2.pinDataHelper = pinDataHelper;
    }

    public static void setPreferenceManager(AboutFragment2 aboutFragment2, DeviceSettings preferenceManager) {
        aboutFragment2.preferenceManager = preferenceManager;
    }

    public static void setRouter(AboutFragment2 aboutFragment2, Router router) {
        aboutFragment2.router = router;
    }

    public static void setSettings(AboutFragment2 aboutFragment2, ServerRepository serverRepository) {
        aboutFragment2.serverRepository = serverRepository;
    }
}
