/*
 * Builds a new WidgetSettingsManager on every get by calling its constructor directly with the
 * context from the provider; no module takes part, and the Context cast is checked only at run
 * time.
 */
package injection;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import settings.WidgetSettingsManager;

public final class FileStoreFactory implements Factory {
    private final Provider context;

    private FileStoreFactory(Provider context) {
        this.context = context;
    }

    public static FileStoreFactory create(Provider context) {
        return new FileStoreFactory(context);
    }

    @Override
    public WidgetSettingsManager get() {
        return new WidgetSettingsManager((Context) context.get());
    }
}
