/*
 * Dagger factory for ForegroundManager. Each get() builds a new ForegroundServiceManager from the
 * resolved Context without going through a module, so two calls give two managers unless the
 * component scopes the binding.
 */
package injection;

import android.content.Context;
import com.quanovik.tk.data.service.foreground.ForegroundServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import services.ForegroundManager;

public final class ServiceStateFactory implements Factory {
    private final Provider context;

    private ServiceStateFactory(Provider context) {
        this.context = context;
    }

    public static ServiceStateFactory create(Provider context) {
        return new ServiceStateFactory(context);
    }

    @Override
    public ForegroundManager get() {
        return new ForegroundServiceManager((Context) context.get());
    }
}
