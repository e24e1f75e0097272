/*
 * Supplies an AppBackgroundManager on each get by reading the Application from its provider and
 * passing it to AppModule.provideBackgroundManager, which builds a new manager per call. The
 * provider is raw, so the Application cast is checked only at run time.
 */
package injection;

import android.app.Application;
import app.lifecycle.AppBackgroundManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppCoreFactory implements Factory {
    private final AppModule module;
    private final Provider application;

    private AppCoreFactory(AppModule module, Provider application) {
        this.module = module;
        this.application = application;
    }

    public static AppCoreFactory create(AppModule module, Provider application) {
        return new AppCoreFactory(module, application);
    }

    @Override
    public AppBackgroundManager get() {
        return module.provideBackgroundManager((Application) application.get());
    }
}
