/*
 * Static helper that asks ProviderModule for BtButtonPrefs and, through Dagger's check, throws
 * NullPointerException if the result is null.
 */
package btbutton.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.btbutton.BtButtonPrefs;

public abstract class RepositoryProvider implements Factory {


    public static BtButtonPrefs provideRepository(ProviderModule providerModule, ProviderDependencies providerDependencies) {
        return (BtButtonPrefs) Preconditions.checkNotNullFromProvides(providerModule.provideRepository(providerDependencies));
    }
}
