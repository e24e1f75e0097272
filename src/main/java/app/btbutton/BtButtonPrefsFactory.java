package app.btbutton;

import android.content.Context;

import f7.b_2;

import u8.a_2;

/**
 * Builds a new prefs object from the supplied context on every get call.
 */
public final class BtButtonPrefsFactory implements b_2 {
    private final a_2 contextProvider;

    public BtButtonPrefsFactory(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BtButtonPrefsFactory create(a_2 contextProvider) {
        return new BtButtonPrefsFactory(contextProvider);
    }

    public static BtButtonPrefs providePrefs(Context context) {
        return new BtButtonPrefs(context);
    }

    @Override
    public BtButtonPrefs get() {
        // The provider must hand back a Context; the cast fails otherwise.
        return providePrefs((Context) contextProvider.get());
    }
}
