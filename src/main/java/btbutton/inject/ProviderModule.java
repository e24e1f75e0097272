/*
 * Stateless bridge to ProviderDependencies: each method checks that its argument is non-null and
 * returns what the matching getter returns, with no caching. Both provider classes reach the
 * dependencies through it.
 */
package btbutton.inject;

import kotlin.jvm.internal.Intrinsics;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

public final class ProviderModule {


    public final BtButtonController provideDataSource(ProviderDependencies providerDependencies) {
        Intrinsics.checkNotNullParameter(providerDependencies, "providerDependencies");
        return providerDependencies.getDataSource();
    }

    public final BtButtonPrefs provideRepository(ProviderDependencies providerDependencies) {
        Intrinsics.checkNotNullParameter(providerDependencies, "providerDependencies");
        return providerDependencies.getRepository();
    }
}
