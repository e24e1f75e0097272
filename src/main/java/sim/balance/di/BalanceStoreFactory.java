/*
 * Dagger factory that builds an app.pin.PinDataHelper from the Context supplied by its injected
 * provider.
 */
package sim.balance.di;

import android.content.Context;

public final class BalanceStoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public BalanceStoreFactory(javax.inject.Provider provider) {
        this.contextProvider = provider;
    }

    public static BalanceStoreFactory create(javax.inject.Provider provider) {
        return new BalanceStoreFactory(provider);
    }

    public static app.pin.PinDataHelper createStore(Context context) {
        return new app.pin.PinDataHelper(context);
    }

    @Override
    public app.pin.PinDataHelper get() {
        // Each call fetches the Context again and returns a new helper; if the provider yields a
        // non-Context, the cast fails.
        return createStore((Context) this.contextProvider.get());
    }
}
