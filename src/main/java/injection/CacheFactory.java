/*
 * Produces a TorchManager on each get by reading the context provider and calling
 * AppModule.provideTorch, which builds a new manager every time; the Context cast is checked only
 * at run time.
 */
package injection;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import torch.TorchManager;

public final class CacheFactory implements Factory {
    private final AppModule module;
    private final Provider context;

    private CacheFactory(AppModule module, Provider context) {
        this.module = module;
        this.context = context;
    }

    public static CacheFactory create(AppModule module, Provider context) {
        return new CacheFactory(module, context);
    }

    @Override
    public TorchManager get() {
        return module.provideTorch((Context) context.get());
    }
}
