package btbutton.inject;

import f7.Factory;
import f7.Preconditions;

import app.btbutton.BtButtonPrefs;

/**
 * Holds only the static helper; the class is never instantiated.
 */
public abstract class RepositoryProvider implements Factory {


    public static BtButtonPrefs provideRepository(ProviderModule providerModule, ProviderDependencies providerDependencies) {
        // A null BtButtonPrefs from the dependencies fails here.
        return (BtButtonPrefs) Preconditions.c(providerModule.provideRepository(providerDependencies));
    }
}
