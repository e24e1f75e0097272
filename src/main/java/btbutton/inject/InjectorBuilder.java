/*
 * Builds the Injector implementation. createFactory hands out a factory whose create checks its
 * three arguments and makes an InjectorImpl. That object keeps the arguments and answers each
 * inject call by fetching the controller and preferences from ProviderDependencies through
 * ProviderModule, then passing them to the fragment's setter helpers. Only the notify fragment
 * receives its controller lazily; the other two get it at once.
 */
package btbutton.inject;

import btconfig.BtConfig;

import app.ui2.BtButtonNotifyFragment;
import app.ui2.AlertSettingsFragmentBinder;

import android.content.Context;

import app.bluetooth.ui.BtButtonFragment;
import app.bluetooth.ui.BtButtonFragmentInjector;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

import com.quanovik.android.btbuttonui.ui.settings.BtButtonPreferenceMainFragment;
import com.quanovik.android.btbuttonui.ui.settings.FragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class InjectorBuilder {


    /**
     * Returns a new stateless factory on every call.
     */
    public static Injector.Factory createFactory() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements Injector.Factory {


        @Override
        public Injector create(Context context, BtConfig appSettings, ProviderDependencies providerDependencies) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(appSettings);
            // Dagger's checkNotNull throws NullPointerException, so a null argument fails before
            // any injector exists.
            Preconditions.checkNotNull(providerDependencies);
            return new InjectorImpl(new ProviderModule(), context, appSettings, providerDependencies);
        }
    }

    private static final class InjectorImpl implements Injector {
        /**
         * An InstanceFactory whose get hands back the ProviderDependencies passed to create;
         * dataSourceProvider reads from it.
         */
        private Provider lazyDataSourceProvider;
        /**
         * Built in initProviders and read only by injectSettingsMembers, which wraps it lazily.
         */
        private Provider dataSourceProvider;
        private final InjectorImpl injectorImpl = this;
        private final ProviderModule providerModule;
        private final ProviderDependencies providerDependencies;
        private final Context context;
        private final BtConfig appSettings;


        /**
         * Asks the dependencies anew on every call, so each injection gets whatever getDataSource
         * returns at that moment; a null result throws.
         */
        private BtButtonController provideDataSource() {
            return DataSourceProvider.provideDataSource(this.providerModule, this.providerDependencies);
        }

        /**
         * Same per-call lookup for the preferences, also rejecting null.
         */
        private BtButtonPrefs provideRepository() {
            return RepositoryProvider.provideRepository(this.providerModule, this.providerDependencies);
        }

        /**
         * Reads only the module and the dependencies; the constructor calls it after the fields
         * are set.
         */
        private void initProviders(ProviderModule providerModule, Context context, BtConfig appSettings, ProviderDependencies providerDependencies) {
            this.lazyDataSourceProvider = InstanceFactory.create(providerDependencies);
            this.dataSourceProvider = DataSourceProvider.create(providerModule, this.lazyDataSourceProvider);
        }

        private BtButtonPreferenceMainFragment injectFragmentMembers(BtButtonPreferenceMainFragment btButtonPreferenceMainFragment) {
            FragmentInjector.setSettingsStore(btButtonPreferenceMainFragment, provideRepository());
            FragmentInjector.setDeviceManager(btButtonPreferenceMainFragment, provideDataSource());
            return btButtonPreferenceMainFragment;
        }

        private BtButtonNotifyFragment injectSettingsMembers(BtButtonNotifyFragment btButtonNotifyFragment) {
            AlertSettingsFragmentBinder.injectRepository(btButtonNotifyFragment, provideRepository());
            // DoubleCheck.lazy defers the controller lookup until the fragment first calls get and
            // then caches the result; each injectSettings call makes a new Lazy.
            AlertSettingsFragmentBinder.injectRemoteStore(btButtonNotifyFragment, DoubleCheck.lazy(this.dataSourceProvider)::get);
            return btButtonNotifyFragment;
        }
        private BtButtonFragment injectPresenterMembers(BtButtonFragment btButtonFragment) {
            BtButtonFragmentInjector.setViewModel(btButtonFragment, provideDataSource());
            BtButtonFragmentInjector.setPresenter(btButtonFragment, provideRepository());
            // Context and BtConfig are the same instances that were given to the factory.
            BtButtonFragmentInjector.setContext(btButtonFragment, context);
            BtButtonFragmentInjector.setAppSettings(btButtonFragment, appSettings);
            return btButtonFragment;
        }

        @Override
        public void injectSettings(BtButtonNotifyFragment btButtonNotifyFragment) {
            injectSettingsMembers(btButtonNotifyFragment);
        }

        @Override
        public void injectFragment(BtButtonPreferenceMainFragment btButtonPreferenceMainFragment) {
            injectFragmentMembers(btButtonPreferenceMainFragment);
        }

        @Override
        public void injectPresenter(BtButtonFragment btButtonFragment) {
            injectPresenterMembers(btButtonFragment);
        }

        private InjectorImpl(ProviderModule providerModuleParam, Context contextParam, BtConfig appSettingsParam, ProviderDependencies providerDependenciesParam) {
            this.providerModule = providerModuleParam;
            this.providerDependencies = providerDependenciesParam;
            this.context = contextParam;
            this.appSettings = appSettingsParam;
            initProviders(providerModuleParam, contextParam, appSettingsParam, providerDependenciesParam);
        }
    }
}
