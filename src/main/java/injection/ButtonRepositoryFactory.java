/*
 * Builds a new ExtBtButtonRepository on each get, reading all five providers at that moment and
 * calling the constructor directly, with no module involved. The providers are raw, so each value
 * is cast to its expected type, and a mismatch shows only as a ClassCastException at run time.
 */
package injection;

import android.content.Context;
import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.extbutton.ExtBtButtonRepository;
import app.res2.FileLogger;
import app.res2.SessionHolder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ButtonRepositoryFactory implements Factory {
    private final Provider controller;
    private final Provider prefs;
    private final Provider errorBus;
    private final Provider logger;
    private final Provider context;

    /**
     * The providers come in the same order as the repository's constructor arguments.
     */
    private ButtonRepositoryFactory(Provider controller, Provider prefs, Provider errorBus, Provider logger, Provider context) {
        this.controller = controller;
        this.prefs = prefs;
        this.errorBus = errorBus;
        this.logger = logger;
        this.context = context;
    }

    public static ButtonRepositoryFactory create(Provider controller, Provider prefs, Provider errorBus, Provider logger, Provider context) {
        return new ButtonRepositoryFactory(controller, prefs, errorBus, logger, context);
    }

    @Override
    public ExtBtButtonRepository get() {
        // The errorBus provider supplies the SessionHolder argument.
        return new ExtBtButtonRepository((BtButtonController) controller.get(), (BtButtonPrefs) prefs.get(), (SessionHolder) errorBus.get(), (FileLogger) logger.get(), (Context) context.get());
    }
}
