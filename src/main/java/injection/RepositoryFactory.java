/*
 * Dagger factory for the ControlAlert binding. get() resolves the AppComponent provider and passes
 * it to the static provideRepository, which calls ControllerModule.provideRepository. A new call
 * is made for each get(), so any scoping is up to the component.
 */
package injection;

import alert.ControlAlert;
import app.core.AppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
    private final ControllerModule module;
    private final Provider core;

    private RepositoryFactory(ControllerModule module, Provider core) {
        this.module = module;
        this.core = core;
    }

    public static RepositoryFactory create(ControllerModule module, Provider core) {
        return new RepositoryFactory(module, core);
    }

    public static ControlAlert provideRepository(ControllerModule module, AppComponent core) {
        return module.provideRepository(core);
    }

    @Override
    public ControlAlert get() {
        return provideRepository(module, (AppComponent) core.get());
    }
}
