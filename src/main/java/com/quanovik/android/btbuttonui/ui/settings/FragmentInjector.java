/*
 * Static setters that fill the fragment's two package-private dependency fields, which its
 * onCreate needs set before it subscribes to deviceManager.
 */
package com.quanovik.android.btbuttonui.ui.settings;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

public abstract class FragmentInjector {
    public static void setSettingsStore(BtButtonPreferenceMainFragment fragment, BtButtonPrefs settingsStore) {
        fragment.settingsStore = settingsStore;
    }

    public static void setDeviceManager(BtButtonPreferenceMainFragment fragment, BtButtonController deviceManager) {
        fragment.deviceManager = deviceManager;
    }
}
