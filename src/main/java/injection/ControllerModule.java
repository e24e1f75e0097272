/*
 * Turns providers into the functions AppComponent takes, then exposes parts of that graph through
 * one-line accessors. Every method after the first only calls a getter or factory method on the
 * AppComponent it receives, so all of them draw on the same core when given the same one.
 */
package injection;

import android.content.Context;

import alert.ControlAlert;
import alerts.AlertNotifier;
import app.core.AppComponent;
import app.extbutton.ExtBtButtonRepository;
import app.foreground.ForegroundInteractor;
import app.pin.PinDataHelper;
import app.server.ServerRepository;
import device.settings.DeviceSettings;
import feedback.FeedbackManager;
import identity.Labeled;
import notification.NotificationHelper;
import pult.ConnectToPultInteractor;
import torch.TorchManager;
import webserver.WebServerPreferenceInteractor;

import javax.inject.Provider;

/**
 * Builds the core graph (app.core.AppComponent) and hands out the objects it holds.
 */
public final class ControllerModule {

    /**
     * The core graph takes its per-use collaborators as functions, so each one is read from its
     * provider when the graph asks for it.
     */
    public AppComponent provideController(final Context context, ExtBtButtonRepository buttons, Labeled labeler,
                                          final Provider socketFactory, final Provider notificationHelper,
                                          final Provider feedbackManager, final Provider torchManager,
                                          final Provider systemInfo, final Provider cipherFactory,
                                          final Provider foregroundManager, final Provider pinDataHelper) {
        // Each lambda or method reference reads its provider only when invoked, so nothing is
        // built here. The notifier function receives a DeviceSettings as its argument and pairs it
        // with the helper, feedback and torch objects read from their providers at that moment.
        return new AppComponent(context, buttons, labeler,
                settings -> new AlertNotifier(context, (DeviceSettings) settings, (NotificationHelper) notificationHelper.get(),
                        (FeedbackManager) feedbackManager.get(), (TorchManager) torchManager.get()),
                systemInfo::get,
                socketFactory::get,
                cipherFactory::get,
                () -> (PinDataHelper) pinDataHelper.get(),
                foregroundManager::get);
    }

    public ControlAlert provideRepository(AppComponent core) {
        // Returns what getPinPresenter gives, typed as ControlAlert.
        return core.getPinPresenter();
    }

    public ServerRepository providePlugin(AppComponent core) {
        return core.getStateStore();
    }

    public ConnectToPultInteractor provideService(AppComponent core) {
        return core.getStatusPresenter();
    }

    public AlertNotifier provideSession(AppComponent core) {
        // Any result of getHomePresenter that is not an AlertNotifier throws ClassCastException
        // here.
        return (AlertNotifier) core.getHomePresenter();
    }

    public WebServerPreferenceInteractor provideRule(AppComponent core) {
        return core.createSessionState();
    }

    public DeviceSettings provideProfile(AppComponent core) {
        return core.getSettingsStore();
    }

    public ForegroundInteractor provideEngine(AppComponent core) {
        // Returns getPinController's result, typed as ForegroundInteractor.
        return core.getPinController();
    }
}
