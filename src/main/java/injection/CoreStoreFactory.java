/*
 * Each get returns AppModule.provideSocketFactory, which always hands out the one shared UDP
 * socket factory, so every call yields the same instance.
 */
package injection;

import dagger.internal.Factory;
import javax.inject.Provider;
import socket.SocketFactory;

public final class CoreStoreFactory implements Factory {
    private final AppModule module;

    private CoreStoreFactory(AppModule module) {
        this.module = module;
    }

    public static CoreStoreFactory create(AppModule module) {
        return new CoreStoreFactory(module);
    }

    @Override
    public SocketFactory get() {
        return module.provideSocketFactory();
    }
}
