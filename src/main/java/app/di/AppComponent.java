/*
 * Declares the injection entry points of the app's dependency graph. Each method takes an object
 * that already exists and fills in its dependencies. The nested Factory builds the graph from an
 * Application, a Context and a FileLogger. The interface extends ProviderDependencies, which
 * DaggerAppComponent satisfies with getDataSource and getRepository. The parameter type, not the
 * method name, tells which object a method fills; for example, injectSyncWorker fills a
 * MainFragment.
 */
package app.di;

import btbutton.inject.ProviderDependencies;

import app.about.AboutFragment;
import app.about.AboutFragment2;
import app.about.LogSettingsFragment;
import app.about.PinSettingsFragment;
import app.about.AlertSettingsFragment;

import app.alert.AlertHandler;

import app.location.main.MainFragment;

import app.mainpreference.MainPreferenceViewModel;
import app.mainpreference.WebServerPreferenceFragment;

import android.app.Application;
import android.content.Context;

import app.res2.FileLogger;

import com.quanovik.tk.TkApplication;
import com.quanovik.tk.data.receiver.ShutdownReceiver;
import com.quanovik.tk.data.service.AlertHardButtonServiceAccessibility;
import com.quanovik.tk.data.service.foreground.ForegroundService;
import com.quanovik.tk.ui.base.ContainerActivity;
import com.quanovik.tk.ui.widgets.WidgetTkProvider;
import com.quanovik.tk.usecase.balance.RequestBalanceWorker;

public interface AppComponent extends ProviderDependencies {
    void injectAccessibilityService(AlertHardButtonServiceAccessibility alertHardButtonServiceAccessibility);

    void injectAlertHandler(AlertHandler alertHandler);

    /**
     * Fills an AboutFragment; its implementation sets only the fragment's router.
     */
    void injectAlertHelper(AboutFragment aboutFragment);

    void injectApplication(TkApplication tkApplication);

    void injectBalanceWorker(RequestBalanceWorker requestBalanceWorker);

    void injectBlockHandler(LogSettingsFragment logSettingsFragment);

    void injectBridgeHelper(MainPreferenceViewModel mainPreferenceViewModel);

    void injectActivityHelper(WebServerPreferenceFragment webServerPreferenceFragment);

    void injectContainerActivity(ContainerActivity containerActivity);

    void injectCoreHelper(AlertSettingsFragment settingsFragment);

    void injectDataHelper(PinSettingsFragment pinSettingsFragment);

    void injectForegroundService(ForegroundService foregroundService);

    void injectRequestHelper(AboutFragment2 aboutFragment2);

    void injectShutdownReceiver(ShutdownReceiver shutdownReceiver);

    /**
     * Takes a MainFragment, whose implementation sets presenter, app component, coordinator,
     * navigator and view-model factory.
     */
    void injectSyncWorker(MainFragment mainFragment);

    void injectWidget(WidgetTkProvider widgetTkProvider);

    public interface Factory {
        /**
         * DaggerAppComponent's implementation rejects a null argument and creates new modules, so
         * each call yields a separate graph with its own shared instances.
         */
        AppComponent createComponent(Application application, Context context, FileLogger fileLogger);
    }

}
