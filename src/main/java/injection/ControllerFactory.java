/*
 * Builds the core AppComponent through ControllerModule on each get. Only context, buttons and
 * labeler are resolved then, each cast from its raw provider. The other eight providers are passed
 * on unread, so those objects come into being only when the core graph later asks for them, each
 * time as whatever its provider yields then.
 */
package injection;

import android.content.Context;
import app.core.AppComponent;
import app.extbutton.ExtBtButtonRepository;
import dagger.internal.Factory;
import identity.Labeled;
import javax.inject.Provider;

public final class ControllerFactory implements Factory {
    private final ControllerModule module;
    private final Provider context;
    private final Provider buttons;
    private final Provider labeler;
    private final Provider socketFactory;
    private final Provider notificationHelper;
    private final Provider feedbackManager;
    private final Provider torchManager;
    private final Provider systemInfo;
    private final Provider cipherFactory;
    private final Provider foregroundManager;
    private final Provider pinDataHelper;

    /**
     * create passes the twelve arguments in this same order, and get relies on each field holding
     * the provider its name says.
     */
    private ControllerFactory(ControllerModule module, Provider context, Provider buttons, Provider labeler, Provider socketFactory, Provider notificationHelper, Provider feedbackManager, Provider torchManager, Provider systemInfo, Provider cipherFactory, Provider foregroundManager, Provider pinDataHelper) {
        this.module = module;
        this.context = context;
        this.buttons = buttons;
        this.labeler = labeler;
        this.socketFactory = socketFactory;
        this.notificationHelper = notificationHelper;
        this.feedbackManager = feedbackManager;
        this.torchManager = torchManager;
        this.systemInfo = systemInfo;
        this.cipherFactory = cipherFactory;
        this.foregroundManager = foregroundManager;
        this.pinDataHelper = pinDataHelper;
    }

    public static ControllerFactory create(ControllerModule module, Provider context, Provider buttons, Provider labeler, Provider socketFactory, Provider notificationHelper, Provider feedbackManager, Provider torchManager, Provider systemInfo, Provider cipherFactory, Provider foregroundManager, Provider pinDataHelper) {
        return new ControllerFactory(module, context, buttons, labeler, socketFactory, notificationHelper, feedbackManager, torchManager, systemInfo, cipherFactory, foregroundManager, pinDataHelper);
    }

    @Override
    public AppComponent get() {
        // The eight trailing arguments are Provider objects, not values, matching
        // provideController's parameters; the three casts fail at run time only if a provider
        // returns the wrong type.
        return module.provideController((Context) context.get(), (ExtBtButtonRepository) buttons.get(), (Labeled) labeler.get(), socketFactory, notificationHelper, feedbackManager, torchManager, systemInfo, cipherFactory, foregroundManager, pinDataHelper);
    }
}
