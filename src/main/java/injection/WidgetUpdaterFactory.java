/*
 * Dagger factory for WidgetUpdater, the one consumer shown of several bindings from the other
 * factories: ControlAlert from RepositoryFactory, AppWidgetManager from WidgetManagerFactory,
 * FeedbackManager from SettingsStoreFactory, ServerRepository from PluginFactory and
 * ConnectToPultInteractor from ServiceFactory. Each get() resolves all eight providers and builds
 * a new WidgetUpdater, with no instance kept here.
 */
package injection;

import alert.ControlAlert;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import app.lifecycle.AppBackgroundManager;
import app.server.ServerRepository;
import app.widget.update.WidgetUpdater;
import dagger.internal.Factory;
import feedback.FeedbackManager;
import javax.inject.Provider;
import pult.ConnectToPultInteractor;
import settings.WidgetSettingsManager;

public final class WidgetUpdaterFactory implements Factory {
    private final Provider context;
    private final Provider widgetSettings;
    private final Provider controlAlert;
    private final Provider widgetManager;
    private final Provider feedbackManager;
    private final Provider serverRepository;
    private final Provider connectToPult;
    private final Provider backgroundManager;

    /**
     * The eight providers must be passed in the same order as WidgetUpdater's constructor takes
     * them, since get() maps each field to its position by hand.
     */
    private WidgetUpdaterFactory(Provider context, Provider widgetSettings, Provider controlAlert, Provider widgetManager, Provider feedbackManager, Provider serverRepository, Provider connectToPult, Provider backgroundManager) {
        this.context = context;
        this.widgetSettings = widgetSettings;
        this.controlAlert = controlAlert;
        this.widgetManager = widgetManager;
        this.feedbackManager = feedbackManager;
        this.serverRepository = serverRepository;
        this.connectToPult = connectToPult;
        this.backgroundManager = backgroundManager;
    }

    public static WidgetUpdaterFactory create(Provider context, Provider widgetSettings, Provider controlAlert, Provider widgetManager, Provider feedbackManager, Provider serverRepository, Provider connectToPult, Provider backgroundManager) {
        return new WidgetUpdaterFactory(context, widgetSettings, controlAlert, widgetManager, feedbackManager, serverRepository, connectToPult, backgroundManager);
    }

    @Override
    public WidgetUpdater get() {
        // Every provider is resolved on every call, in field order, so unscoped dependencies are
        // built again for each updater. A provider giving the wrong type fails here with
        // ClassCastException.
        return new WidgetUpdater((Context) context.get(), (WidgetSettingsManager) widgetSettings.get(), (ControlAlert) controlAlert.get(), (AppWidgetManager) widgetManager.get(), (FeedbackManager) feedbackManager.get(), (ServerRepository) serverRepository.get(), (ConnectToPultInteractor) connectToPult.get(), (AppBackgroundManager) backgroundManager.get());
    }
}
