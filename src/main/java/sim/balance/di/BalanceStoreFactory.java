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

    public static BalanceStore createStore(Context context) {
        return new BalanceStore(context);
    }

    @Override
    public BalanceStore get() {
        return createStore((Context) this.contextProvider.get());
    }
}
