package injection;

import webserver.WebServerPreferenceInteractor;
import app.core.AppComponent;

/**
 * Provides WebServerPreferenceInteractor by handing the AppComponent to
 * ControllerModule.provideRule; the class has no instances.
 */
public final class RuleFactory {
    private RuleFactory() {
    }

    public static WebServerPreferenceInteractor provideRule(ControllerModule module, AppComponent core) {
        return module.provideRule(core);
    }
}
