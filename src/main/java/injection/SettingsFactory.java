/*
 * Dagger factory for BtButtonController. Each get() resolves three providers, for the Context, the
 * BtButtonPrefs and the FileLogger, and passes them to SettingsModule.provideController.
 */
package injection;

import android.content.Context;
import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.res2.FileLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsFactory implements Factory {
    private final SettingsModule module;
    private final Provider context;
    private final Provider prefs;
    private final Provider logger;

    private SettingsFactory(SettingsModule module, Provider context, Provider prefs, Provider logger) {
        this.module = module;
        this.context = context;
        this.prefs = prefs;
        this.logger = logger;
    }

    public static SettingsFactory create(SettingsModule module, Provider context, Provider prefs, Provider logger) {
        return new SettingsFactory(module, context, prefs, logger);
    }

    @Override
    public BtButtonController get() {
        // The raw providers return Object, hence the casts. The arguments are resolved in the
        // order context, prefs, logger on every call.
        return module.provideController((Context) context.get(), (BtButtonPrefs) prefs.get(), (FileLogger) logger.get());
    }
}
