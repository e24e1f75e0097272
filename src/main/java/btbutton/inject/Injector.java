/*
 * Contract for the object that fills the injected fields of three fragment types. Factory.create
 * builds one from a Context, the BtConfig and the ProviderDependencies, and ComponentHolder keeps
 * the built instance.
 */
package btbutton.inject;

import btconfig.BtConfig;

import app.ui2.BtButtonNotifyFragment;

import android.content.Context;

import app.bluetooth.ui.BtButtonFragment;

import com.quanovik.android.btbuttonui.ui.settings.BtButtonPreferenceMainFragment;

public interface Injector {


    void injectSettings(BtButtonNotifyFragment btButtonNotifyFragment);

    void injectFragment(BtButtonPreferenceMainFragment appDrawerFragment);

    void injectPresenter(BtButtonFragment destinationActivity);
    public interface Factory {

        Injector create(Context context, BtConfig appSettings, ProviderDependencies providerDependencies);
    }
}
