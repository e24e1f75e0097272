/*
 * Provides AlertNotifier by handing the AppComponent to ControllerModule.provideSession; the class
 * has no instances.
 */
package injection;

import alerts.AlertNotifier;
import app.core.AppComponent;

public final class SessionFactory {
    private SessionFactory() {
    }

    public static AlertNotifier provideSession(ControllerModule module, AppComponent core) {
        return module.provideSession(core);
    }
}
