/*
 * Dagger factory for the ServerRepository binding. get() resolves the AppComponent provider and
 * passes it to the static providePlugin, which calls ControllerModule.providePlugin. The static
 * form lets the component call the module without building this factory.
 */
package injection;

import app.core.AppComponent;
import app.server.ServerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PluginFactory implements Factory {
    private final ControllerModule module;
    private final Provider core;

    private PluginFactory(ControllerModule module, Provider core) {
        this.module = module;
        this.core = core;
    }

    public static PluginFactory create(ControllerModule module, Provider core) {
        return new PluginFactory(module, core);
    }

    public static ServerRepository providePlugin(ControllerModule module, AppComponent core) {
        return module.providePlugin(core);
    }

    @Override
    public ServerRepository get() {
        return providePlugin(module, (AppComponent) core.get());
    }
}
