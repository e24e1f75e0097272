package sim.balance.di;

import android.content.Context;

public final class BalanceStoreFactory implements f7.b_2 {
    private final u8.a_2 contextProvider;

    public BalanceStoreFactory(u8.a_2 provider) {
        this.contextProvider = provider;
    }

    public static BalanceStoreFactory create(u8.a_2 provider) {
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
