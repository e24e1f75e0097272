/*
 * Dagger factory for NotificationHelper. Each get() resolves the Context provider and passes it to
 * AppModule.provideNotificationHelper. Caching is left to the component, since the factory keeps
 * no instance.
 */
package injection;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import notification.NotificationHelper;

public final class StorageFactory implements Factory {
    private final AppModule module;
    private final Provider context;

    private StorageFactory(AppModule module, Provider context) {
        this.module = module;
        this.context = context;
    }

    public static StorageFactory create(AppModule module, Provider context) {
        return new StorageFactory(module, context);
    }

    @Override
    public NotificationHelper get() {
        return module.provideNotificationHelper((Context) context.get());
    }
}
