/*
 * Dagger factory for the Labeled binding. Each get() resolves the Context provider and passes the
 * Context to AppModule.provideLabeler, with no caching in the factory.
 */
package injection;

import android.content.Context;
import dagger.internal.Factory;
import identity.Labeled;
import javax.inject.Provider;

public final class LabelerFactory implements Factory {
    private final AppModule module;
    private final Provider context;

    private LabelerFactory(AppModule module, Provider context) {
        this.module = module;
        this.context = context;
    }

    public static LabelerFactory create(AppModule module, Provider context) {
        return new LabelerFactory(module, context);
    }

    @Override
    public Labeled get() {
        return module.provideLabeler((Context) context.get());
    }
}
