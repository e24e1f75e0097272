/*
 * Dagger factory for BtButtonPrefs. get takes a Context from the injected provider and builds a
 * new instance on every call; providePrefs does the same for a given Context.
 */
package app.btbutton;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BtButtonPrefsFactory implements Factory {
    private final Provider contextProvider;

    public BtButtonPrefsFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BtButtonPrefsFactory create(Provider contextProvider) {
        return new BtButtonPrefsFactory(contextProvider);
    }

    public static BtButtonPrefs providePrefs(Context context) {
        return new BtButtonPrefs(context);
    }

    @Override
    public BtButtonPrefs get() {
        return providePrefs((Context) contextProvider.get());
    }
}
