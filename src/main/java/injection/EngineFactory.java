/*
 * A static helper that forwards to ControllerModule.provideEngine, returning the core's pin
 * controller as a ForegroundInteractor.
 */
package injection;

import app.foreground.ForegroundInteractor;
import app.core.AppComponent;

public final class EngineFactory {
    private EngineFactory() {
    }

    public static ForegroundInteractor provideEngine(ControllerModule module, AppComponent core) {
        return module.provideEngine(core);
    }
}
