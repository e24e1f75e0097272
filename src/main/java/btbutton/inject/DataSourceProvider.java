/*
 * Factory for the BtButtonController: get takes the ProviderDependencies from the wrapped Provider
 * and passes them to the static provideDataSource, which asks ProviderModule and returns the
 * result unchanged. Nothing is cached, so each get repeats the lookup.
 */
package btbutton.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.btbutton.BtButtonController;

import javax.inject.Provider;

public final class DataSourceProvider implements Factory {

    private final ProviderModule module;
    private final Provider provider;


    public DataSourceProvider(ProviderModule providerModule, Provider provider2) {
        this.module = providerModule;
        this.provider = provider2;
    }

    @Override
    public BtButtonController get() {
        return provideDataSource(this.module, (ProviderDependencies) this.provider.get());
    }

    public static DataSourceProvider create(ProviderModule providerModule, Provider provider2) {
        return new DataSourceProvider(providerModule, provider2);
    }

    public static BtButtonController provideDataSource(ProviderModule providerModule, ProviderDependencies providerDependencies) {
        // Dagger's check throws NullPointerException when the module returns null.
        return (BtButtonController) Preconditions.checkNotNullFromProvides(providerModule.provideDataSource(providerDependencies));
    }
}
