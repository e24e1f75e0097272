/*
 * Each get calls AppModule.provideSystemInfo, which constructs a new SystemInfo; no providers are
 * needed because SystemInfo takes no dependencies.
 */
package injection;

import dagger.internal.Factory;
import device.SystemInfo;
import javax.inject.Provider;

public final class DefaultsFactory implements Factory {
    private final AppModule module;

    private DefaultsFactory(AppModule module) {
        this.module = module;
    }

    public static DefaultsFactory create(AppModule module) {
        return new DefaultsFactory(module);
    }

    @Override
    public SystemInfo get() {
        return module.provideSystemInfo();
    }
}
