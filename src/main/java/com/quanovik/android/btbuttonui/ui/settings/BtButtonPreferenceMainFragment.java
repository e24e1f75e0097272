/*
 * Settings screen for a Bluetooth button. It adds four preference rows in code and enables three
 * of them only while the connect stream reports CONNECT. It opens dialogs for unpairing and for
 * choosing the click action, plus a test sheet that lists clicks as they arrive. onCreate injects
 * deviceManager and settingsStore before subscribing, because every later step reads them.
 * connectionDisposables lives as long as the fragment. clickDisposables, testSheet and the
 * scanning flag only matter while the test sheet is open, and they are reset on hide, dismissal,
 * pause or destroy.
 */
package com.quanovik.android.btbuttonui.ui.settings;

import app.button.ClickType;
import app.button.ConnectionState;

import res.AnimationIds;
import res.ColorResources;
import res.PreferenceXml;
import res.StringRes;
import res.ViewIds;

import app.ui2.BtButtonNotifyFragment;
import app.ui2.ChoiceDialogBuilder;
import app.ui2.TestBottomSheet;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

import btbutton.inject.ComponentHolder;

import dialog.DialogHelper;

import quanovik.multiplatform.library.LogHub;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import com.quanovik.android.preference.OpenPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public final class BtButtonPreferenceMainFragment extends PreferenceFragmentCompat {
    /**
     * Package-private so that FragmentInjector can set it, and null until onCreate runs the
     * injector.
     */
    BtButtonController deviceManager;
    BtButtonPrefs settingsStore;
    private TestBottomSheet testSheet;
    private OpenPreference notifyPreference;
    private OpenPreference clickPreference;
    private OpenPreference testClickPreference;
    /**
     * Holds the connect-state subscription, which is cleared in onDestroy.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable connectionDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Holds the click subscription that feeds the test sheet.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable clickDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    private void onConnectionStateChanged(ConnectionState connectionState) {
        // Any state other than CONNECT disables all three rows that depend on the device.
        if (connectionState == ConnectionState.CONNECT) {
            this.notifyPreference.setEnabled(true);
            this.clickPreference.setEnabled(true);
            this.testClickPreference.setEnabled(true);
            return;
        }
        this.notifyPreference.setEnabled(false);
        this.clickPreference.setEnabled(false);
        this.testClickPreference.setEnabled(false);
    }

    private static void logConnectionError(Throwable th) {
        Log.e("TAG", "BtButtonPreferenceMain: ", th);
    }

    private void onUnpairConfirmed(DialogInterface dialogInterface, int i) {
        ViewStub viewStub = (ViewStub) requireActivity().findViewById(ViewIds.pairing_stub);
        // The stub is only found before its first inflate, so a later unpair skips inflation and
        // reuses the inflated views.
        if (viewStub != null) {
            viewStub.inflate();
        }
        ((ImageView) requireActivity().findViewById(ViewIds.pairing_image)).startAnimation(AnimationUtils.loadAnimation(requireActivity().getApplicationContext(), AnimationIds.pairing));
        // Order: log, disconnect the client, mark the last button as "unbond", then reset the
        // shared model to its first pairing step.
        this.deviceManager.getCallbacks().logTagged(String.valueOf(LogHub.LogTag.BT_BUTTON), "unpair");
        this.deviceManager.getClient().disconnect();
        this.settingsStore.saveLastButton("unbond");
        // Resets the model to step 1 with progress 0, an empty name and address, and battery level
        // 0, so the pairing UI starts over.
        this.deviceManager.getButtonModel().setProgressVisibility(8).setDeviceName("").setDeviceAddress("").setBatteryLevel(0).setStep(1).setProgress(0).setInfoVisibility(8).setStatusTitle("Привязка").setButtonEnabled(true);
        dialogInterface.dismiss();
    }

    private boolean onDisconnectClick(Preference preference) {
        new DialogHelper.DialogBuilder(requireActivity(), requireActivity().getSupportFragmentManager(), null).setTitleRes(StringRes.unpair_title).setMessageRes(StringRes.unpair_message).withCancelButton().withConfirmButton().setConfirmListener((dialogInterface, i) -> onUnpairConfirmed(dialogInterface, i)).show();
        return false;
    }

    private boolean onNotifyClick(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, new BtButtonNotifyFragment()).addToBackStack(getTag()).commit();
        return false;
    }

    private void onActionChosen(ArrayList arrayList, DialogInterface dialogInterface, int i) {
        // i is the row index in the list built in onCreatePreferences, which is 0, 1 or 2. The
        // same index is saved as the action, so getButtonAction later returns the position of the
        // chosen row.
        String str = (String) ((HashMap) arrayList.get(i)).get("name");
        this.clickPreference.setSummary(str);
        try {
            // The summary has already changed even if the save fails; a JSONException is only
            // printed.
            this.settingsStore.saveButtonAction(this.settingsStore.getLastButton(), i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }

    private boolean onActionPreferenceClick(DialogInterface.OnClickListener onClickListener, Preference preference) {
        showActionDialog(onClickListener);
        return true;
    }

    private void onTestSheetStateChanged(View view, int i) {
        // 5: the bottom sheet has been hidden
        if (i == 5) {
            this.settingsStore.setScanning(false);
            this.testSheet = null;
            this.clickDisposables.clear();
        }
    }

    private void onTestSheetDismissed() {
        this.settingsStore.setScanning(false);
        this.testSheet = null;
        this.clickDisposables.clear();
    }

    private void onTestClick(ClickType clickType) {
        // A local copy is used so that clicks arriving after the sheet has closed are dropped.
        TestBottomSheet testBottomSheet = this.testSheet;
        if (testBottomSheet != null) {
            testBottomSheet.addEntry(clickType);
        }
    }

    private static void logClickError(Throwable th) {
        Log.e("TAG", "BtButtonPreferenceMain: ", th);
    }

    private boolean onTestPreferenceClick(Preference preference) {
        // State changes of the sheet go to onTestSheetStateChanged, which clears test state once
        // the sheet is hidden.
        TestBottomSheet testBottomSheet = new TestBottomSheet((view, i) -> onTestSheetStateChanged(view, i));
        this.testSheet = testBottomSheet;
        testBottomSheet.setClearListener(() -> onTestSheetDismissed());
        // Clicks are observed on the main thread because addEntry updates the sheet.
        this.clickDisposables.add(this.deviceManager.getClickStream().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(obj -> onTestClick((ClickType) obj), obj -> logClickError((Throwable) obj)));
        this.testSheet.show(getParentFragmentManager(), "ModalBottomSheet");
        // Scanning stays on until a hide, dismissal, pause or destroy turns it off.
        this.settingsStore.setScanning(true);
        return true;
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showActionDialog(DialogInterface.OnClickListener onClickListener) {
        // The stored action for the last button becomes the preselected row.
        int buttonAction = this.settingsStore.getButtonAction(this.settingsStore.getLastButton());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ChoiceDialogBuilder choiceDialogBuilder = new ChoiceDialogBuilder(requireActivity(), buttonAction, onClickListener);
        // The same listener handles the adapter row clicks, and the dialog is not cancelable, so
        // it only closes through a choice or the cancel button.
        choiceDialogBuilder.setDialog(builder.setTitle(requireContext().getResources().getString(StringRes.click_action_title)).setAdapter(choiceDialogBuilder, onClickListener)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dismissDialog(dialogInterface, i)).setCancelable(false).show());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before the next line, which reads deviceManager.
        ComponentHolder.getDefaultInjector().injectFragment(this);
        this.connectionDisposables.add(this.deviceManager.getConnectStream().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(obj -> onConnectionStateChanged((ConnectionState) obj), obj -> logConnectionError((Throwable) obj)));
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the current subscriptions and keeps the containers reusable.
        this.connectionDisposables.clear();
        this.clickDisposables.clear();
        this.settingsStore.setScanning(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any test. The sheet is dismissed and dropped, and a later click
        // on the test row builds a new one.
        this.settingsStore.setScanning(false);
        TestBottomSheet testBottomSheet = this.testSheet;
        if (testBottomSheet != null) {
            testBottomSheet.dismiss();
            this.testSheet = null;
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        setPreferencesFromResource(PreferenceXml.btbutton_preferences, str);
        PreferenceScreen screen = getPreferenceScreen();
        this.notifyPreference = new OpenPreference.OpenPreferenceBuilder(requireActivity(), screen).setShowBadge(true).setSummary(requireContext().getResources().getString(StringRes.notify_title)).setTitle("bt_button_notify").setListener(preference -> onNotifyClick(preference)).build();
        // The list order fixes the action indices: the first entry is 0, the second 1 and the
        // third 2.
        final ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        hashMap.put("name", requireContext().getResources().getString(StringRes.action_first_name));
        hashMap.put("hint", requireContext().getResources().getString(StringRes.action_first_hint));
        arrayList.add(hashMap);
        hashMap2.put("name", requireContext().getResources().getString(StringRes.action_second_name));
        hashMap2.put("hint", requireContext().getResources().getString(StringRes.action_second_hint));
        arrayList.add(hashMap2);
        hashMap3.put("name", requireContext().getResources().getString(StringRes.action_third_name));
        hashMap3.put("hint", requireContext().getResources().getString(StringRes.action_third_hint));
        arrayList.add(hashMap3);
        Log.d("TAG", "onCreatePreferences: " + arrayList);
        // Captures the list so that the chosen index can be turned back into its display name.
        final DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> onActionChosen(arrayList, dialogInterface, i);
        int buttonAction = this.settingsStore.getButtonAction(this.settingsStore.getLastButton());
        // 0 picks the first name and 1 the second; any other stored value, such as 2, picks the
        // third.
        String string = buttonAction == 0 ? requireContext().getResources().getString(StringRes.action_first_name) : buttonAction == 1 ? requireContext().getResources().getString(StringRes.action_second_name) : requireContext().getResources().getString(StringRes.action_third_name);
        // The current action's name is passed through setKey.
        this.clickPreference = new OpenPreference.OpenPreferenceBuilder(requireActivity(), screen).setShowSummary(true).setSummary(requireContext().getResources().getString(StringRes.click_action_title)).setKey(string).setListener(preference -> onActionPreferenceClick(onClickListener, preference)).setTitle("bt_button_click").build();
        this.testClickPreference = new OpenPreference.OpenPreferenceBuilder(requireActivity(), screen).setShowSummary(true).setSummary(requireContext().getResources().getString(StringRes.test_click_title)).setTitle("bt_button_test_click").setListener(preference -> onTestPreferenceClick(preference)).build();
        // The unpair row is not kept in a field and is never disabled.
        new OpenPreference.OpenPreferenceBuilder(requireActivity(), screen).setShowArrow(true).setShowSummary(true).setSummaryRes(StringRes.unpair_title).setListener(preference -> onDisconnectClick(preference)).setTitle("bt_button_dissconnect").setColorRes(ColorResources.disconnect).build();
        // Sets the initial enabled state; later changes come from the connect stream subscribed in
        // onCreate.
        if (!this.deviceManager.isConnecting()) {
            this.notifyPreference.setEnabled(false);
            this.clickPreference.setEnabled(false);
            this.testClickPreference.setEnabled(false);
        }
    }
}
