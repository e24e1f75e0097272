/*
 * Builds and owns the app's object graph from a Context and a set of provider functions. Most
 * services sit behind Kotlin Lazy holders whose factories call each other's getters, so the first
 * request for one, such as getStateStore, builds the whole chain it depends on. The constructor
 * then creates several long-lived controllers eagerly, which forces much of that chain during
 * construction. Public getters return the shared lazy instances, while createSessionState and
 * createEventsController build fresh objects on every call from those shared parts. Fields must be
 * assigned in constructor order, because later factories and eager objects read earlier ones.
 */
package app.core;

import app.usage.DetectRebootDeviceManager;
import kotlin.coroutines.Continuation;
import app.network.NetworkMonitor;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import web.WebManager;
import device.SystemInfo;
import app.power.BatteryMonitor;
import alert.AlertController;
import alert.ControlAlert;
import alert.StateCallback;
import android.content.Context;
import app.connection.ConnectionModule;
import app.connection.ModuleInitializer;
import app.connection2.ConnectionManager2;
import app.control.AlertStatusProvider;
import app.control.ControlAlertGateway;
import app.control.LocationStateHolder;
import app.control.PultStateBuilder;
import app.control.TrackerController;
import app.driver.Driver;
import app.foreground.ForegroundInteractor;
import app.http.PrtGrdWebManager;
import app.location.LocationController;
import app.location2.LocationTracker;
import app.location3.LocationSource;
import app.location3.LocationSourceFactory;
import app.queue.TrackerInteractor;
import app.reboot.RebootLogger;
import app.reboot.RebootStatusSender;
import app.reboot.TestMsgScheduler;
import app.sensor.SensorSource;
import app.server.ServerRepository;
import app.vpn.ui.MainViewModel;
import state.StateStore;
import pult.ConnectToPultInteractor;
import device.settings.DeviceSettings;
import digest.CipherFactory;
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher;
import identity.Labeled;
import socket.SocketFactory;
import events.AlertSink;
import services.ForegroundManager;
import location.LocationSubscription;
import app.info.AppInfoUsecase;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import webserver.WebServerPreferenceInteractor;
import app.extbutton.ExtBtButtonRepository;

public final class AppComponent {
    private final Context context;
    /**
     * Called with the DeviceSettings to produce the AlertSink behind getHomePresenter; it runs
     * when pinLazy is first read.
     */
    private final Function1 notificationRepository;
    /**
     * Providers are stored uninvoked and called at their use sites, where the result is cast to
     * the expected type, so a provider can be invoked more than once.
     */
    private final Function0 systemInfoProvider, socketFactoryProvider, cipherFactoryProvider;
    private final Function0 pinManagerProvider, foregroundServiceProvider;

    private final Labeled applicationInfo;
    /**
     * Factories passed with LazyThreadSafetyMode.NONE take no lock, so their first access must not
     * race across threads. statusLazy, homeLazy and sessionLazy use the synchronized default and
     * build once even under concurrent first access.
     */
    private final Lazy storageLazy, systemInfoLazy, socketManagerLazy;
    private final Lazy indicatorLazy, settingsStore, indicatorPresenterLazy;
    private final Lazy protocolLazy, statusLazy, homeLazy, pinLazy, sessionLazy;
    private final Lazy bleLazy;
    private final BatteryMonitor pinInteractor;
    /**
     * Not the object returned by getStateStore(): it wraps that ServerRepository together with the
     * alert controller.
     */
    private final StateStore stateStore;
    private final LocationController notifier;
    private final TestMsgScheduler eventBus;
    private final AppInfoUsecase systemInfoHolder;
    private final RebootLogger logger;
    private final RebootStatusSender networkMonitor;
    private final TrackerInteractor scanner;
    /**
     * Handle returned when the external button callback is registered in the constructor.
     */
    private final io.reactivex.rxjava3.disposables.Disposable buttonRegistration;

    public AppComponent(final Context context,
                        final ExtBtButtonRepository btButtonPlatformManager,
                        final Labeled applicationInfo,
                        final Function1 providerNotificationRepository,
                        final Function0 providerSystemInfo,
                        final Function0 providerSocketFactory,
                        final Function0 providerCipherFactory,
                        final Function0 providerPinManager,
                        final Function0 providerForegroundServiceManager) {
        this.context = context;
        this.applicationInfo = applicationInfo;
        this.notificationRepository = providerNotificationRepository;
        this.systemInfoProvider = providerSystemInfo;
        this.socketFactoryProvider = providerSocketFactory;
        this.cipherFactoryProvider = providerCipherFactory;
        this.pinManagerProvider = providerPinManager;
        this.foregroundServiceProvider = providerForegroundServiceManager;

        this.storageLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final NetworkMonitor invoke() {
                return new NetworkMonitor(context);
            }
        });
        this.systemInfoLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final LocationSource invoke() {
                return LocationSourceFactory.create(context);
            }
        });
        // The foreground service manager is requested only when the subscription is first built,
        // which happens through getSocketManagerOf from bleLazy.
        this.socketManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final LocationSubscription invoke() {
                return new LocationSubscription((ForegroundManager) foregroundServiceProvider.invoke());
            }
        });

        // The press handler reads the lazies only when a press arrives, not at registration. A
        // press is ignored unless the server repository reports isTabServer; when it does, the
        // alert controller receives NOT_DISABLE_IF_ALERT_ACTION with a fixed label.
        this.buttonRegistration = btButtonPlatformManager.register(new Function0() {
            @Override
            public Object invoke() {
                triggerAlert();
                return Unit.INSTANCE;
            }
            private void triggerAlert() {
                if (getStateStore().isTabServer()) {
                    getPinPresenter().onAlertAction(ControlAlert.AlertAction.NOT_DISABLE_IF_ALERT_ACTION, "Приток-ВТК-01");
                }
            }
        });

        // Must be assigned before the slot check below, which is the constructor's first call to
        // getSettingsStore and creates the settings over a SettingsStorage named "app".
        this.settingsStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final DeviceSettings invoke() {
                return new DeviceSettings(new persistence.SettingsStorage(context, "app"));
            }
        });
        this.indicatorLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final Driver invoke() {
                return new Driver(
                        socket.tcp.TcpSocketFactory.INSTANCE,
                        StatsEventSink.INSTANCE
                );
            }
        });

        // Runs only while the stored SIM slot count is zero. At this point only the fields
        // assigned above are set, so this component is passed to configure while the lazies and
        // eager fields below are still unassigned. The slot is read from ModuleInitializer.holder
        // only after configure returns.
        if (getSettingsStore().getSimSlotCount() == 0) {
            new ConnectionModule(context).configure(this);
            getSettingsStore().setAlertSlot(ModuleInitializer.holder.getSlot());
        }

        this.indicatorPresenterLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final ConnectionManager2 invoke() {
                return new ConnectionManager2(
                        (SocketFactory) socketFactoryProvider.invoke(),
                        getSettingsStore().getControlSettings(),
                        IndicatorEventSink.INSTANCE
                );
            }
        });
        this.protocolLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final PrtGrdWebManager invoke() {
                return new PrtGrdWebManager(
                        (SystemInfo) systemInfoProvider.invoke(),
                        applicationInfo,
                        getSettingsStore().getControlSettings(),
                        (CipherFactory) cipherFactoryProvider.invoke(),
                        ListEventSink.INSTANCE
                );
            }
        });
        // The StateCallback defers getStateStore() until write is called, so building the alert
        // controller does not by itself force the server repository.
        this.statusLazy = LazyKt.lazy(new Function0() {
            @Override
            public final AlertController invoke() {
                return new AlertController(
                        getSettingsStore().getControlSettings(),
                        getHomePresenter(),
                        new StateCallback() {
                            @Override
                            public Object write(Continuation continuation) {
                                Object result = getStateStore().waitForLink(continuation);
                                // pass the suspension marker through, otherwise complete with Unit
                                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                                    return result;
                                }
                                return Unit.INSTANCE;
                            }
                        }
                );
            }
        });
        // Built on the first getStatusPresenter call. Building it also forces the NetworkMonitor
        // through getStorageOf.
        this.homeLazy = LazyKt.lazy(new Function0() {
            @Override
            public final ConnectToPultInteractor invoke() {
                return new ConnectToPultInteractor(
                        getStateStore(),
                        getStorageOf(AppComponent.this)
                );
            }
        });
        this.pinLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final AlertSink invoke() {
                return (AlertSink) notificationRepository.invoke(getSettingsStore());
            }
        });
        // getStateStore returns this ServerRepository. Building it forces the web manager,
        // ConnectionManager2 and Driver lazies, and each of them reads the control settings.
        this.sessionLazy = LazyKt.lazy(new Function0() {
            @Override
            public final ServerRepository invoke() {
                return new ServerRepository(
                        getProtocolOf(AppComponent.this),
                        getIndicatorPresenterOf(AppComponent.this),
                        getSoundPresenter(),
                        getSettingsStore().getControlSettings()
                );
            }
        });
        // Passes getSocketManagerOf, so the foreground service provider is first invoked when this
        // interactor is built.
        this.bleLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final ForegroundInteractor invoke() {
                return new ForegroundInteractor(
                        getSettingsStore(),
                        getPinPresenter(),
                        getStateStore(),
                        getSocketManagerOf(AppComponent.this),
                        true
                );
            }
        });

        // From here on, objects are built eagerly on the constructing thread. The first
        // getStateStore() call builds the server repository chain, and getHomePresenter builds the
        // notification sink.
        this.pinInteractor = new BatteryMonitor(
                getStateStore(),
                new app.battery2.BatteryMonitor(context),
                getSettingsStore().getControlSettings(),
                getHomePresenter()
        );
        this.stateStore = new StateStore(getStateStore(), getPinPresenter());
        // The ProviderHandle factory is handed over uninvoked; each time it is called, it invokes
        // foregroundServiceProvider again and wraps the result in a new handle.
        this.notifier = new LocationController(
                getSettingsStore().getControlSettings(),
                getStateStore(),
                systemInfoProviderValue(),
                getHomePresenter(),
                new Function0() {
                    @Override
                    public foreground.ProviderHandle invoke() {
                        return new foreground.ProviderHandle((ForegroundManager) foregroundServiceProvider.invoke());
                    }
                }
        );
        this.eventBus = new TestMsgScheduler(getSettingsStore().getControlSettings(), getStateStore());
        // providerSystemInfo is invoked here and again for DetectRebootDeviceManager below;
        // whether both calls return the same SystemInfo depends on the provider.
        this.systemInfoHolder = new AppInfoUsecase(
                getStateStore(),
                (SystemInfo) providerSystemInfo.invoke(),
                applicationInfo
        );
        this.logger = new RebootLogger(getStateStore(), getHomePresenter());
        this.networkMonitor = new RebootStatusSender(
                getStateStore(),
                new DetectRebootDeviceManager(
                        (SystemInfo) providerSystemInfo.invoke(),
                        getSettingsStore().getControlSettings()
                )
        );

        // The tracker gets the same lazily built location source as LocationController, both
        // inside LocationTracker and directly.
        this.scanner = new TrackerInteractor(
                getSettingsStore().getControlSettings(),
                getStateStore(),
                // the constructor's default filter distance
                new LocationTracker(
                        systemInfoProviderValue(),
                        new SensorSource(context),
                        30.0d
                ),
                systemInfoProviderValue(),
                getPinPresenter(),
                true,
                false
        );
    }

    /**
     * Static accessors let the anonymous factories reach private state. The *Of variants go
     * through the private lazy getters and so build the value on first call; the others return
     * stored fields as they are.
     */
    public static final WebManager getProtocolOf(final AppComponent appComponent) {
        return appComponent.protocol();
    }

    public static final ConnectionManager2 getIndicatorPresenterOf(final AppComponent appComponent) {
        return appComponent.indicatorPresenter();
    }

    public static final Function0 getSocketFactoryProvider(final AppComponent appComponent) {
        return appComponent.socketFactoryProvider;
    }

    public static final Labeled getApplicationInfo(final AppComponent appComponent) {
        return appComponent.applicationInfo;
    }

    public static final Function0 getCipherFactoryProvider(final AppComponent appComponent) {
        return appComponent.cipherFactoryProvider;
    }

    public static final Function1 getNotificationRepository(final AppComponent appComponent) {
        return appComponent.notificationRepository;
    }

    public static final Function0 getForegroundServiceProvider(final AppComponent appComponent) {
        return appComponent.foregroundServiceProvider;
    }

    public static final LocationSubscription getSocketManagerOf(final AppComponent appComponent) {
        return appComponent.socketManager();
    }

    public static final NetworkMonitor getStorageOf(final AppComponent appComponent) {
        return appComponent.storage();
    }

    public static final Context getContext(final AppComponent appComponent) {
        return appComponent.context;
    }

    public static final Function0 getSystemInfoProvider(final AppComponent appComponent) {
        return appComponent.systemInfoProvider;
    }

    /**
     * Private getters unwrap the lazy holders with a cast to the declared type; the first call
     * runs the factory.
     */
    private ConnectionManager2 indicatorPresenter() {
        return (ConnectionManager2) this.indicatorPresenterLazy.getValue();
    }

    private LocationSubscription socketManager() {
        return (LocationSubscription) this.socketManagerLazy.getValue();
    }

    private LocationSource systemInfoProviderValue() {
        return (LocationSource) this.systemInfoLazy.getValue();
    }

    private NetworkMonitor storage() {
        return (NetworkMonitor) this.storageLazy.getValue();
    }

    private WebManager protocol() {
        return (WebManager) this.protocolLazy.getValue();
    }

    /**
     * Returns a new interactor on each call, built from the shared ForegroundInteractor, server
     * repository, control settings and NetworkMonitor. The first call forces bleLazy and
     * storageLazy.
     */
    public final WebServerPreferenceInteractor createSessionState() {
        return new WebServerPreferenceInteractor(
                getPinController(),
                getStateStore(),
                getSettingsStore().getControlSettings(),
                storage()
        );
    }

    /**
     * Repeat calls return the same ConnectToPultInteractor instance.
     */
    public final ConnectToPultInteractor getStatusPresenter() {
        return (ConnectToPultInteractor) this.homeLazy.getValue();
    }

    public final Driver getSoundPresenter() {
        return (Driver) this.indicatorLazy.getValue();
    }

    /**
     * Exposes the AlertController as ControlAlert; the button handler, the eager controllers and
     * the view model all share this one instance.
     */
    public final ControlAlert getPinPresenter() {
        return (ControlAlert) this.statusLazy.getValue();
    }

    public final ForegroundInteractor getPinController() {
        return (ForegroundInteractor) this.bleLazy.getValue();
    }

    /**
     * A null dispatcher fails at the check, before anything is built. Each call creates a new
     * MainViewModel with fresh helper objects, while the eager controllers, the shared lazies and
     * the uninvoked pin manager provider are reused across calls.
     */
    public final MainViewModel createEventsController(final EventsDispatcher eventsDispatcher) {
        Intrinsics.checkNotNullParameter(eventsDispatcher, "eventsDispatcher");
        return new MainViewModel(
                getStateStore(),
                new LocationStateHolder(systemInfoProviderValue()),
                new PultStateBuilder(pinInteractor, this.notifier, getSettingsStore().getControlSettings()),
                new ControlAlertGateway(getPinPresenter()),
                new AlertStatusProvider(getPinPresenter(), this.scanner, getStatusPresenter()),
                createSessionState(),
                new TrackerController(getSettingsStore().getControlSettings()),
                this.pinManagerProvider,
                eventsDispatcher
        );
    }

    public final AlertSink getHomePresenter() {
        return (AlertSink) this.pinLazy.getValue();
    }

    /**
     * The constructor first calls this at the slot-count check, which creates the settings; all
     * control-settings reads in this class go through it.
     */
    public final DeviceSettings getSettingsStore() {
        return (DeviceSettings) this.settingsStore.getValue();
    }

    public final ServerRepository getStateStore() {
        return (ServerRepository) this.sessionLazy.getValue();
    }
}
