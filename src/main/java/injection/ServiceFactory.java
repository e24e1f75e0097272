/*
 * Dagger factory for ConnectToPultInteractor. Each get() resolves the AppComponent provider and
 * calls ControllerModule.provideService directly, so every call reaches the module anew.
 */
package injection;

import app.core.AppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;
import pult.ConnectToPultInteractor;

public final class ServiceFactory implements Factory {
    private final ControllerModule module;
    private final Provider core;

    private ServiceFactory(ControllerModule module, Provider core) {
        this.module = module;
        this.core = core;
    }

    public static ServiceFactory create(ControllerModule module, Provider core) {
        return new ServiceFactory(module, core);
    }

    @Override
    public ConnectToPultInteractor get() {
        return module.provideService((AppComponent) core.get());
    }
}
