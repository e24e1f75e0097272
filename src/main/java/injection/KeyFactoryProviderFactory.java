/*
 * Each get returns AppModule.provideCipherFactory, which builds a new CipherFactory; since
 * CipherFactory holds no state, separate instances behave alike.
 */
package injection;

import dagger.internal.Factory;
import digest.CipherFactory;
import javax.inject.Provider;

public final class KeyFactoryProviderFactory implements Factory {
    private final AppModule module;

    private KeyFactoryProviderFactory(AppModule module) {
        this.module = module;
    }

    public static KeyFactoryProviderFactory create(AppModule module) {
        return new KeyFactoryProviderFactory(module);
    }

    @Override
    public CipherFactory get() {
        return module.provideCipherFactory();
    }
}
