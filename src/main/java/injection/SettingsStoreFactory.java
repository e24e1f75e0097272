/*
 * Dagger factory for FeedbackManager. Each get() builds a new manager straight from the resolved
 * Context, with no module involved.
 */
package injection;

import android.content.Context;
import dagger.internal.Factory;
import feedback.FeedbackManager;
import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory {
    private final Provider context;

    private SettingsStoreFactory(Provider context) {
        this.context = context;
    }

    public static SettingsStoreFactory create(Provider context) {
        return new SettingsStoreFactory(context);
    }

    @Override
    public FeedbackManager get() {
        return new FeedbackManager((Context) context.get());
    }
}
