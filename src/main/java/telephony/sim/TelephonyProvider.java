/*
 * Factory for SimInfoProvider: get pulls a Context from the wrapped Provider and builds a new
 * SimInfoProvider, so every get makes a fresh instance with its own service lookups.
 */
package telephony.sim;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelephonyProvider implements Factory {
    private final Provider contextProvider;

    public TelephonyProvider(Provider provider) {
        this.contextProvider = provider;
    }

    public static TelephonyProvider create(Provider provider) {
        return new TelephonyProvider(provider);
    }

    public static SimInfoProvider provideTelephony(Context context) {
        return new SimInfoProvider(context);
    }

    public SimInfoProvider get() {
        return provideTelephony((Context) this.contextProvider.get());
    }
}
