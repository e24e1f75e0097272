package btbutton.inject;

import K8.Intrinsics;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

/**
 * Adapts ProviderDependencies into the two values the injector hands out; it holds no state of its
 * own.
 */
public final class ProviderModule {


    /**
     * Null dependencies fail fast here, before getDataSource is called.
     */
    public final BtButtonController provideDataSource(ProviderDependencies providerDependencies) {
        Intrinsics.f(providerDependencies, "providerDependencies");
        return providerDependencies.getDataSource();
    }

    public final BtButtonPrefs provideRepository(ProviderDependencies providerDependencies) {
        Intrinsics.f(providerDependencies, "providerDependencies");
        return providerDependencies.getRepository();
    }
}
