/*
 * Dagger factory for AppWidgetManager. Each get() resolves the Context provider and passes it to
 * AppModule.provideWidgetManager. The factory itself stores only the module and the provider.
 */
package injection;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WidgetManagerFactory implements Factory {
    private final AppModule module;
    private final Provider context;

    private WidgetManagerFactory(AppModule module, Provider context) {
        this.module = module;
        this.context = context;
    }

    public static WidgetManagerFactory create(AppModule module, Provider context) {
        return new WidgetManagerFactory(module, context);
    }

    @Override
    public AppWidgetManager get() {
        return module.provideWidgetManager((Context) context.get());
    }
}
