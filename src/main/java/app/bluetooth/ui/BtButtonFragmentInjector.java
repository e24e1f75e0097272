/*
 * Static setters that fill the fragment's four package-private dependency fields, which
 * onCreateView reads right after ComponentHolder injection; sharing the package is what lets them
 * write those fields.
 */
package app.bluetooth.ui;

import btconfig.BtConfig;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

import android.content.Context;

public abstract class BtButtonFragmentInjector {
    public static void setViewModel(BtButtonFragment instance, BtButtonController v) {
        instance.viewModel = v;
    }

    public static void setPresenter(BtButtonFragment instance, BtButtonPrefs v) {
        instance.presenter = v;
    }

    public static void setContext(BtButtonFragment instance, Context v) {
        instance.context = v;
    }

    public static void setAppSettings(BtButtonFragment instance, BtConfig v) {
        instance.appSettings = v;
    }
}
