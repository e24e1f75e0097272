/*
 * Builds and holds the app's object graph. The factory checks its three arguments and creates
 * AppComponentImpl, whose constructor wires every Provider once, in dependency order. Long-lived
 * objects come from DoubleCheck-wrapped providers, so each is made on first get and then shared by
 * all later injections from the same component; the fixed inputs Context, Application and
 * FileLogger are wrapped with InstanceFactory. The hub is networkProvider, a shared
 * app.core.AppComponent, from which the private provide methods ask ControllerModule for
 * collaborators on every call, with no caching in this class.
 */
package app.di;

import app.about.AboutFragment;
import app.about.AboutFragment2;
import app.about.SecondaryFragmentInjector;
import app.about.AboutFragmentInjector;
import app.about.LogSettingsFragment;
import app.about.LogSettingsFragmentInjector;
import app.about.PinSettingsFragment;
import app.about.PinSettingsFragmentInjector;
import app.about.AlertSettingsFragment;

import app.mainpreference.MainPreferenceViewModel;
import injection.MainPreferenceViewModelInjector;
import app.mainpreference.WebServerPreferenceFragment;
import app.mainpreference.WebServerPreferenceFragmentInjector;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.btbutton.BtButtonPrefsFactory;

import app.location.main.FragmentInjector;
import app.location.main.MainFragment;

import app.res2.ApplicationSetters;
import app.res2.FileLogger;
import app.res2.SessionHolder;

import alerts.AlertNotifier;
import injection.AccessibilityServiceInjector;
import app.alert.AlertHandler;
import app.alert.AlertHandlerInjector;
import alert.ControlAlert;
import torch.TorchManager;
import injection.RequestBalanceWorkerInjector;
import webserver.WebServerPreferenceInteractor;
import injection.ContainerActivityInjector;
import injection.FileStoreFactory;
import injection.ForegroundServiceInjector;
import injection.ServiceStateFactory;
import app.extbutton.ExtBtButtonRepository;
import injection.ButtonRepositoryFactory;
import app.server.ServerRepository;
import feedback.FeedbackManager;
import injection.SettingsStoreFactory;
import injection.ShutdownReceiverInjector;
import injection.WidgetTkProviderInjector;
import app.widget.update.WidgetUpdater;
import injection.WidgetUpdaterFactory;
import app.foreground.ForegroundInteractor;
import device.settings.DeviceSettings;
import sim.balance.di.BalanceStoreFactory;
import telephony.sim.TelephonyProvider;
import telephony.sim.TelephonyWrapper;

import injection.AppModule;
import injection.AppCoreFactory;
import injection.WidgetManagerFactory;
import injection.LabelerFactory;
import injection.DefaultsFactory;
import injection.KeyFactoryProviderFactory;
import injection.StorageFactory;
import injection.CoreStoreFactory;
import injection.CacheFactory;
import injection.SettingsModule;
import injection.ExtButtonsFactory;
import injection.SettingsFactory;
import injection.RuleFactory;
import injection.ServiceFactory;
import injection.RepositoryFactory;
import injection.ControllerFactory;
import injection.EngineFactory;
import injection.SessionFactory;
import injection.ProfileFactory;
import injection.PluginFactory;
import injection.ServiceHolder;
import injection.PrimaryServiceFactory;
import injection.SecondaryServiceFactory;
import injection.ControllerModule;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;
import android.content.Context;

import com.quanovik.tk.TkApplication;
import com.quanovik.tk.data.receiver.ShutdownReceiver;
import com.quanovik.tk.data.service.AlertHardButtonServiceAccessibility;
import com.quanovik.tk.data.service.foreground.ForegroundService;
import com.quanovik.tk.ui.base.ContainerActivity;
import com.quanovik.tk.ui.widgets.WidgetTkProvider;
import com.quanovik.tk.usecase.balance.RequestBalanceWorker;

/**
 * Abstract, so it cannot be instantiated itself; callers reach the graph only through factory().
 */
public abstract class DaggerAppComponent {

    /**
     * Returns a new, stateless FactoryImpl on each call; AppComponentHolder.initialize calls it
     * once per initialize.
     */
    public static AppComponent.Factory factory() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements AppComponent.Factory {
        @Override
        public AppComponent createComponent(Application application, Context context, FileLogger logUtil) {
            // A null argument throws a NullPointerException here, before any module or provider is
            // created.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(logUtil);
            // Fresh modules for every component, so two calls produce two independent graphs.
            // AppModule and SettingsModule are only passed to initialize, while ServiceHolder and
            // ControllerModule are also stored for later inject calls.
            return new AppComponentImpl(new AppModule(), new ServiceHolder(), new SettingsModule(), new ControllerModule(), application, context, logUtil);
        }
    }

    /**
     * The concrete graph. Provider fields are assigned only in initialize and not reassigned
     * afterwards. Their names do not tell the type they yield; the casts at their get calls do,
     * for example loggerProvider yields BtButtonController and tkProvider yields WidgetUpdater.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider accountProvider;
        private Provider analyticsProvider;
        private Provider appInfoProvider;
        private Provider appProvider;
        private Provider timeProvider;
        private Provider balanceProvider;
        private Provider settingsProvider;
        private Provider cryptoProvider;
        private Provider networkProvider;
        private Provider notifier;
        private Provider workerProvider;
        private final AppComponentImpl appComponentImpl = this;
        private Provider contextProvider;
        private Provider fileProvider;
        private Provider loggerProvider;
        private Provider repositoryProvider;
        private Provider scheduler;
        private Provider serviceProvider;
        /**
         * Kept because PrimaryServiceFactory and SecondaryServiceFactory read it on every
         * injection, not only at build time.
         */
        private final ServiceHolder serviceHolder;
        private Provider sessionProvider;
        private Provider tkProvider;
        private Provider keyProvider;
        /**
         * Handed as is to LogSettingsFragment and MainFragment; logUtilProvider wraps the same
         * object for the factories.
         */
        private final FileLogger fileLogger;
        /**
         * Passed to every provide method together with networkProvider's value.
         */
        private final ControllerModule module;
        private Provider logUtilProvider;
        private Provider tokenProvider;
        private Provider apiProvider;
        private Provider receiverProvider;
        private Provider tracker;
        private Provider dbHelperProvider;

        private AppComponentImpl(AppModule appModule, ServiceHolder serviceHolder, SettingsModule settingsModule, ControllerModule module2, Application application, Context context, FileLogger fileLogger2) {
            this.module = module2;
            this.serviceHolder = serviceHolder;
            this.fileLogger = fileLogger2;
            // The three fields above are set before wiring, since inject calls need them later;
            // initialize itself reads only its parameters and the provider fields it has already
            // assigned.
            initialize(appModule, serviceHolder, settingsModule, module2, application, context, fileLogger2);
        }

        /**
         * Order matters: each factory receives the provider fields' values at that moment, so a
         * provider must be assigned before any line that passes it on, or the factory gets a null
         * Provider. Example: the ControllerFactory call for networkProvider takes eleven
         * providers, all assigned in the lines above it.
         */
        private void initialize(final AppModule appModule, final ServiceHolder serviceHolder, final SettingsModule settingsModule, final ControllerModule module2, Application application, Context context, FileLogger fileLogger2) {
            this.contextProvider = InstanceFactory.create(context);
            // Shared BtButtonPrefs (see getRepository); the same instance reaches SettingsFactory,
            // ButtonRepositoryFactory and callers of getRepository.
            this.analyticsProvider = DoubleCheck.provider(BtButtonPrefsFactory.create(this.contextProvider));
            this.logUtilProvider = InstanceFactory.create(fileLogger2);
            // Shared BtButtonController, also returned by getDataSource and set as MainFragment's
            // navigator; the Factory cast holds because InstanceFactory.create returns a dagger
            // Factory.
            this.loggerProvider = DoubleCheck.provider(SettingsFactory.create(settingsModule, this.contextProvider, this.analyticsProvider, (dagger.internal.Factory) this.logUtilProvider));
            this.fileProvider = DoubleCheck.provider(FileStoreFactory.create(this.contextProvider));
            // Fully qualified because the imported SessionFactory is injection.SessionFactory;
            // this provider yields the SessionHolder that injectContainerActivityImpl casts, one
            // instance per component.
            this.appInfoProvider = DoubleCheck.provider(app.res2.SessionFactory.getInstance());
            this.repositoryProvider = DoubleCheck.provider(ButtonRepositoryFactory.create(this.loggerProvider, this.analyticsProvider, this.appInfoProvider, this.logUtilProvider, this.contextProvider));
            // Not wrapped in DoubleCheck, so the component does not cache what ExtButtonsFactory
            // returns; only the repositoryProvider underneath is shared.
            this.sessionProvider = ExtButtonsFactory.create(settingsModule, this.repositoryProvider);
            this.accountProvider = DoubleCheck.provider(LabelerFactory.create(appModule, this.contextProvider));
            this.keyProvider = DoubleCheck.provider(CoreStoreFactory.create(appModule));
            this.apiProvider = DoubleCheck.provider(StorageFactory.create(appModule, this.contextProvider));
            this.settingsProvider = DoubleCheck.provider(SettingsStoreFactory.create(this.contextProvider));
            this.balanceProvider = DoubleCheck.provider(CacheFactory.create(appModule, this.contextProvider));
            // Also unwrapped; like sessionProvider, it is only fed into ControllerFactory.
            this.timeProvider = DefaultsFactory.create(appModule);
            this.tokenProvider = DoubleCheck.provider(KeyFactoryProviderFactory.create(appModule));
            this.dbHelperProvider = DoubleCheck.provider(ServiceStateFactory.create(this.contextProvider));
            this.cryptoProvider = DoubleCheck.provider(BalanceStoreFactory.create(this.contextProvider));
            // Shared hub, cast to app.core.AppComponent wherever it is read; it is built on the
            // first get and then reused by every provide method and by the providers below.
            this.networkProvider = DoubleCheck.provider(ControllerFactory.create(module2, this.contextProvider, this.sessionProvider, this.accountProvider, this.keyProvider, this.apiProvider, this.settingsProvider, this.balanceProvider, this.timeProvider, this.tokenProvider, this.dbHelperProvider, this.cryptoProvider));
            // serviceProvider, notifier and scheduler are unwrapped views onto networkProvider;
            // together with tracker, they are only read by WidgetUpdaterFactory below.
            this.serviceProvider = RepositoryFactory.create(module2, this.networkProvider);
            this.tracker = WidgetManagerFactory.create(appModule, this.contextProvider);
            this.notifier = PluginFactory.create(module2, this.networkProvider);
            this.scheduler = ServiceFactory.create(module2, this.networkProvider);
            // Wrapped just before its sole consumer, AppCoreFactory.
            this.appProvider = InstanceFactory.create(application);
            this.receiverProvider = DoubleCheck.provider(AppCoreFactory.create(appModule, this.appProvider));
            // Shared WidgetUpdater, so TkApplication and WidgetTkProvider receive the very same
            // instance.
            this.tkProvider = DoubleCheck.provider(WidgetUpdaterFactory.create(this.contextProvider, this.fileProvider, this.serviceProvider, this.tracker, this.settingsProvider, this.notifier, this.scheduler, this.receiverProvider));
            // Shared TelephonyWrapper, read only by injectBalanceWorkerImpl.
            this.workerProvider = DoubleCheck.provider(TelephonyProvider.create(this.contextProvider));
        }

        /**
         * Each setter pulls its value at injection time; provideCrypto, provideTracker and
         * provideNetwork go through ControllerModule on every call, so nothing set here is cached
         * by this class.
         */
        private AlertHardButtonServiceAccessibility injectAccessibilityServiceImpl(AlertHardButtonServiceAccessibility instance) {
            AccessibilityServiceInjector.setAlertLogger(instance, provideCrypto());
            AccessibilityServiceInjector.setServerRepository(instance, provideTracker());
            AccessibilityServiceInjector.setDeviceSettings(instance, provideNetwork());
            return instance;
        }

        private ContainerActivity injectContainerActivityImpl(ContainerActivity instance) {
            // Both services come from the ServiceHolder module at injection time; the session
            // holder is the shared appInfoProvider instance.
            ContainerActivityInjector.setPrimaryService(instance, PrimaryServiceFactory.providePrimary(this.serviceHolder));
            ContainerActivityInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            ContainerActivityInjector.setSessionHolder(instance, (SessionHolder) this.appInfoProvider.get());
            return instance;
        }

        private ForegroundService injectForegroundServiceImpl(ForegroundService instance) {
            ForegroundServiceInjector.setAlertNotifier(instance, provideServiceHelper());
            return instance;
        }

        private MainPreferenceViewModel injectBridgeHelperImpl(MainPreferenceViewModel instance) {
            MainPreferenceViewModelInjector.setInteractor(instance, provideKeyHelper());
            MainPreferenceViewModelInjector.setDeviceSettings(instance, provideNetwork());
            return instance;
        }

        private WebServerPreferenceFragment injectActivityHelperImpl(WebServerPreferenceFragment instance) {
            // The SecondaryServiceFactory value is set as preference manager here, while other
            // Impl methods set it as router or coordinator.
            WebServerPreferenceFragmentInjector.setPreferenceManager(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            WebServerPreferenceFragmentInjector.setDeviceSettings(instance, provideNetwork());
            WebServerPreferenceFragmentInjector.setServerRepository(instance, provideTracker());
            return instance;
        }

        private AlertSettingsFragment injectCoreHelperImpl(AlertSettingsFragment instance) {
            // Fully qualified because the imported FragmentInjector belongs to app.location.main
            // and serves MainFragment.
            app.about.FragmentInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            app.about.FragmentInjector.setAnalytics(instance, provideServiceHelper());
            // balanceProvider's shared value is cast to TorchManager.
            app.about.FragmentInjector.setSettings(instance, (TorchManager) this.balanceProvider.get());
            app.about.FragmentInjector.setPreferenceManager(instance, provideNetwork());
            return instance;
        }

        private RequestBalanceWorker injectBalanceWorkerImpl(RequestBalanceWorker instance) {
            RequestBalanceWorkerInjector.setTelephonyWrapper(instance, (TelephonyWrapper) this.workerProvider.get());
            RequestBalanceWorkerInjector.setDeviceSettings(instance, provideNetwork());
            return instance;
        }

        private AboutFragment2 injectRequestHelperImpl(AboutFragment2 instance) {
            SecondaryFragmentInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            // The shared repositoryProvider instance, cast to ExtBtButtonRepository.
            SecondaryFragmentInjector.setAnalytics(instance, (ExtBtButtonRepository) this.repositoryProvider.get());
            SecondaryFragmentInjector.setSettings(instance, provideTracker());
            SecondaryFragmentInjector.setPreferenceManager(instance, provideNetwork());
            // Passes the Provider itself, not its value, so the fragment can call get later;
            // DoubleCheck makes every such get return the same instance.
            SecondaryFragmentInjector.setBinding(instance, this.cryptoProvider);
            return instance;
        }

        private PinSettingsFragment injectDataHelperImpl(PinSettingsFragment instance) {
            PinSettingsFragmentInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            // Same provider object as in injectRequestHelperImpl, so both fragments end up sharing
            // one instance.
            PinSettingsFragmentInjector.setPinDataHelper(instance, this.cryptoProvider);
            PinSettingsFragmentInjector.setPreferenceManager(instance, provideNetwork());
            return instance;
        }

        private ShutdownReceiver injectShutdownReceiverImpl(ShutdownReceiver instance) {
            ShutdownReceiverInjector.setServerRepository(instance, provideTracker());
            return instance;
        }

        private TkApplication injectApplicationImpl(TkApplication instance) {
            // Same WidgetUpdater that injectWidgetImpl sets, because tkProvider is shared.
            ApplicationSetters.setAnalyticsTracker(instance, (WidgetUpdater) this.tkProvider.get());
            ApplicationSetters.setPreferenceManager(instance, provideNetwork());
            ApplicationSetters.setServerRepository(instance, provideTracker());
            ApplicationSetters.setForegroundInteractor(instance, provideStore());
            ApplicationSetters.setControlAlert(instance, provideCrypto());
            ApplicationSetters.setAlertNotifier(instance, provideServiceHelper());
            return instance;
        }

        private WidgetTkProvider injectWidgetImpl(WidgetTkProvider instance) {
            WidgetTkProviderInjector.setWidgetUpdater(instance, (WidgetUpdater) this.tkProvider.get());
            return instance;
        }

        private AlertNotifier provideServiceHelper() {
            // Uses injection.SessionFactory; the cast needs the full name because AppComponent in
            // this package is the injector interface.
            return SessionFactory.provideSession(this.module, (app.core.AppComponent) this.networkProvider.get());
        }

        private ServerRepository provideTracker() {
            return PluginFactory.providePlugin(this.module, (app.core.AppComponent) this.networkProvider.get());
        }

        private AboutFragment injectAlertHelperImpl(AboutFragment instance) {
            AboutFragmentInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            return instance;
        }

        /**
         * Serves injectAlertHandler, setting only the handler's router.
         */
        private AlertHandler injectBlockHandlerImpl(AlertHandler instance) {
            AlertHandlerInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            return instance;
        }

        /**
         * Serves injectBlockHandler, which takes a LogSettingsFragment.
         */
        private LogSettingsFragment injectBlockHandlerImpl2(LogSettingsFragment instance) {
            LogSettingsFragmentInjector.setRouter(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            LogSettingsFragmentInjector.setLogUtil(instance, this.fileLogger);
            LogSettingsFragmentInjector.setPreferenceManager(instance, provideNetwork());
            return instance;
        }

        private MainFragment injectSyncWorkerImpl(MainFragment instance) {
            // The FileLogger is set as the fragment's presenter; navigator and view-model factory
            // are the shared loggerProvider and settingsProvider values.
            FragmentInjector.setPresenter(instance, this.fileLogger);
            FragmentInjector.setAppComponent(instance, (app.core.AppComponent) this.networkProvider.get());
            FragmentInjector.setCoordinator(instance, SecondaryServiceFactory.provideSecondary(this.serviceHolder));
            FragmentInjector.setNavigator(instance, (BtButtonController) this.loggerProvider.get());
            FragmentInjector.setViewModelFactory(instance, (FeedbackManager) this.settingsProvider.get());
            return instance;
        }

        @Override
        public void injectSyncWorker(MainFragment mainFragment) {
            injectSyncWorkerImpl(mainFragment);
        }

        @Override
        public void injectForegroundService(ForegroundService foregroundService) {
            injectForegroundServiceImpl(foregroundService);
        }

        @Override
        public void injectAlertHandler(AlertHandler alertHandler) {
            injectBlockHandlerImpl(alertHandler);
        }

        @Override
        public void injectAlertHelper(AboutFragment aboutFragment) {
            injectAlertHelperImpl(aboutFragment);
        }

        @Override
        public void injectBlockHandler(LogSettingsFragment logSettingsFragment) {
            injectBlockHandlerImpl2(logSettingsFragment);
        }

        @Override
        public void injectActivityHelper(WebServerPreferenceFragment webServerPreferenceFragment) {
            injectActivityHelperImpl(webServerPreferenceFragment);
        }

        @Override
        public void injectBridgeHelper(MainPreferenceViewModel mainPreferenceViewModel) {
            injectBridgeHelperImpl(mainPreferenceViewModel);
        }

        @Override
        public void injectCoreHelper(AlertSettingsFragment settingsFragment) {
            injectCoreHelperImpl(settingsFragment);
        }

        @Override
        public void injectBalanceWorker(RequestBalanceWorker requestBalanceWorker) {
            injectBalanceWorkerImpl(requestBalanceWorker);
        }

        @Override
        public void injectRequestHelper(AboutFragment2 aboutFragment2) {
            injectRequestHelperImpl(aboutFragment2);
        }

        @Override
        public void injectDataHelper(PinSettingsFragment pinSettingsFragment) {
            injectDataHelperImpl(pinSettingsFragment);
        }

        @Override
        public void injectAccessibilityService(AlertHardButtonServiceAccessibility alertHardButtonServiceAccessibility) {
            injectAccessibilityServiceImpl(alertHardButtonServiceAccessibility);
        }

        @Override
        public void injectContainerActivity(ContainerActivity containerActivity) {
            injectContainerActivityImpl(containerActivity);
        }

        @Override
        public void injectShutdownReceiver(ShutdownReceiver shutdownReceiver) {
            injectShutdownReceiverImpl(shutdownReceiver);
        }

        @Override
        public void injectApplication(TkApplication tkApplication) {
            injectApplicationImpl(tkApplication);
        }

        @Override
        public void injectWidget(WidgetTkProvider widgetTkProvider) {
            injectWidgetImpl(widgetTkProvider);
        }

        @Override
        public BtButtonController getDataSource() {
            return (BtButtonController) this.loggerProvider.get();
        }

        @Override
        public BtButtonPrefs getRepository() {
            return (BtButtonPrefs) this.analyticsProvider.get();
        }

        private WebServerPreferenceInteractor provideKeyHelper() {
            return RuleFactory.provideRule(this.module, (app.core.AppComponent) this.networkProvider.get());
        }

        private ControlAlert provideCrypto() {
            return RepositoryFactory.provideRepository(this.module, (app.core.AppComponent) this.networkProvider.get());
        }

        /**
         * Called by nine of the inject Impls; each call runs ProfileFactory.provideProfile again,
         * so whether callers share one DeviceSettings depends on that factory, not on this class.
         */
        private DeviceSettings provideNetwork() {
            return ProfileFactory.provideProfile(this.module, (app.core.AppComponent) this.networkProvider.get());
        }

        private ForegroundInteractor provideStore() {
            return EngineFactory.provideEngine(this.module, (app.core.AppComponent) this.networkProvider.get());
        }
    }

}
