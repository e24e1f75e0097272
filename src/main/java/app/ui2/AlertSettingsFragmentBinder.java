/*
 * Static setters that fill the package-private repository and remoteStore fields of a
 * BtButtonNotifyFragment from outside the fragment's own code.
 */
package app.ui2;

import app.btbutton.BtButtonPrefs;
import app.di.ControllerProvider;

public abstract class AlertSettingsFragmentBinder {

    public static void injectRepository(BtButtonNotifyFragment fragment, BtButtonPrefs repository) {
        fragment.repository = repository;
    }

    public static void injectRemoteStore(BtButtonNotifyFragment fragment, ControllerProvider remoteStore) {
        fragment.remoteStore = remoteStore;
    }
}
