package com.quanovik.android.btbuttonui.ui.settings;

import buttonevents.ClickType;
import buttonevents.ConnectionState;

import res.AnimationIds;
import res.ColorResources;
import res.PreferenceXml;
import res.StringRes;
import res.ViewIds;

import settingsui.BtButtonNotifyFragment;
import settingsui.ChoiceDialogBuilder;
import settingsui.TestBottomSheet;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

import btbutton.inject.ComponentHolder;

import dialogs.DialogHelper;

import quanovik.multiplatform.library.LogHub;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.b_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.h_2;

import com.quanovik.android.preference.OpenPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Bluetooth button settings screen; the notify, click-action and test entries are enabled only
 * while the button reports CONNECT.
 */
public final class BtButtonPreferenceMainFragment extends h_2 {
    /**
     * Both fields are filled by FragmentInjector during W0 before anything reads them.
     */
    BtButtonController deviceManager;
    BtButtonPrefs settingsStore;
    private TestBottomSheet testSheet;
    private OpenPreference notifyPreference;
    private OpenPreference clickPreference;
    private OpenPreference testClickPreference;
    /**
     * Connection-state subscriptions live until b1; click subscriptions only while the test sheet
     * is open.
     */
    private final h8.a_2 connectionDisposables = new h8.a_2();
    private final h8.a_2 clickDisposables = new h8.a_2();

    /**
     * Any state other than CONNECT disables the three device-dependent entries.
     */
    private void onConnectionStateChanged(ConnectionState connectionState) {
        if (connectionState == ConnectionState.CONNECT) {
            this.notifyPreference.z0(true);
            this.clickPreference.z0(true);
            this.testClickPreference.z0(true);
            return;
        }
        this.notifyPreference.z0(false);
        this.clickPreference.z0(false);
        this.testClickPreference.z0(false);
    }

    private static void logConnectionError(Throwable th) {
        Log.e("TAG", "BtButtonPreferenceMain: ", th);
    }

    private void onUnpairConfirmed(DialogInterface dialogInterface, int i) {
        // The stub is gone after its first inflate, so findViewById returns null on later unpairs
        // and the already inflated image is used.
        ViewStub viewStub = (ViewStub) Y1().findViewById(ViewIds.pairing_stub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        ((ImageView) Y1().findViewById(ViewIds.pairing_image)).startAnimation(AnimationUtils.loadAnimation(Y1().getApplicationContext(), AnimationIds.pairing));
        this.deviceManager.getEventLogger().log(String.valueOf(LogHub.LogTag.BT_BUTTON), "unpair");
        this.deviceManager.getPairing().unpair();
        this.settingsStore.saveLastButton("unbond");
        // Resets the wizard to step 1 with no device; 8 is View.GONE for the progress and info
        // views.
        this.deviceManager.getWizardState().setProgressVisibility(8).setDeviceName("").setDeviceAddress("").setBatteryLevel(0).setStep(1).setProgress(0).setInfoVisibility(8).setStatusTitle("Привязка").setButtonEnabled(true);
        dialogInterface.dismiss();
    }

    private boolean onDisconnectClick(Preference preference) {
        new DialogHelper.DialogBuilder(Y1(), Y1().h0(), null).setTitleRes(StringRes.unpair_title).setMessageRes(StringRes.unpair_message).withCancelButton().withConfirmButton().setConfirmListener((dialogInterface, i) -> onUnpairConfirmed(dialogInterface, i)).show();
        return false;
    }

    private boolean onNotifyClick(Preference preference) {
        Y1().h0().q().o(ViewIds.fragment_container, new BtButtonNotifyFragment()).g(x0()).h();
        return false;
    }

    private void onActionChosen(ArrayList arrayList, DialogInterface dialogInterface, int i) {
        // i is the chosen row, which also serves as the stored action index 0..2, matching the
        // order built in z2.
        String str = (String) ((HashMap) arrayList.get(i)).get("name");
        this.clickPreference.L0(str);
        try {
            // A JSON failure is only logged; the summary has already been updated regardless.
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

    /**
     * Both the hidden state and the dismiss callback run the same cleanup, so scanning stops and
     * click subscriptions end whichever path closes the sheet.
     */
    private void onTestSheetStateChanged(View view, int i) {
        // 5: the bottom sheet has been hidden
        if (i == 5) {
            this.settingsStore.setScanning(false);
            this.testSheet = null;
            this.clickDisposables.f();
        }
    }

    private void onTestSheetDismissed() {
        this.settingsStore.setScanning(false);
        this.testSheet = null;
        this.clickDisposables.f();
    }

    private void onTestClick(ClickType clickType) {
        TestBottomSheet testBottomSheet = this.testSheet;
        if (testBottomSheet != null) {
            testBottomSheet.showClick(clickType);
        }
    }

    private static void logClickError(Throwable th) {
        Log.e("TAG", "BtButtonPreferenceMain: ", th);
    }

    private boolean onTestPreferenceClick(Preference preference) {
        TestBottomSheet testBottomSheet = new TestBottomSheet((view, i) -> onTestSheetStateChanged(view, i));
        this.testSheet = testBottomSheet;
        testBottomSheet.setDismissCallback(() -> onTestSheetDismissed());
        // Clicks are forwarded to the sheet while it is open; onTestClick ignores events arriving
        // after testSheet is cleared.
        this.clickDisposables.b(this.deviceManager.getBatteryStream().m(s8.a_2.a()).g(f8.c_2.e())
                .j(obj -> onTestClick((ClickType) obj), obj -> logClickError((Throwable) obj)));
        this.testSheet.H2(j0(), "ModalBottomSheet");
        // Scanning is switched on only after the sheet is shown, and every close path switches it
        // off again.
        this.settingsStore.setScanning(true);
        return true;
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showActionDialog(DialogInterface.OnClickListener onClickListener) {
        // Preselects the action stored for the last used button.
        int buttonAction = this.settingsStore.getButtonAction(this.settingsStore.getLastButton());
        b_2.a_2 builder = new b_2.a_2(a2());
        ChoiceDialogBuilder choiceDialogBuilder = new ChoiceDialogBuilder(Y1(), buttonAction, onClickListener);
        choiceDialogBuilder.setDialog(builder.t(a2().getResources().getString(StringRes.click_action_title)).c(choiceDialogBuilder, onClickListener)
                .j(android.R.string.cancel, (dialogInterface, i) -> dismissDialog(dialogInterface, i)).d(false).w());
    }

    @Override
    public void W0(Bundle bundle) {
        // Injection must happen before subscribing, since the stream comes from deviceManager.
        ComponentHolder.getDefaultInjector().inject(this);
        this.connectionDisposables.b(this.deviceManager.getConnectStream().m(s8.a_2.a()).g(f8.c_2.e())
                .j(obj -> onConnectionStateChanged((ConnectionState) obj), obj -> logConnectionError((Throwable) obj)));
        super.W0(bundle);
    }

    @Override
    public void b1() {
        // Disposes both groups so no callback touches preferences after the view is destroyed.
        super.b1();
        this.connectionDisposables.f();
        this.clickDisposables.f();
        this.settingsStore.setScanning(false);
    }

    @Override
    public void m1() {
        // Closes any open test sheet when leaving the screen, so scanning does not outlive the
        // visible fragment.
        super.m1();
        this.settingsStore.setScanning(false);
        TestBottomSheet testBottomSheet = this.testSheet;
        if (testBottomSheet != null) {
            testBottomSheet.v2();
            this.testSheet = null;
        }
    }

    @Override
    public void z2(Bundle bundle, String str) {
        H2(PreferenceXml.btbutton_preferences, str);
        PreferenceScreen screen = v2();
        this.notifyPreference = new OpenPreference.OpenPreferenceBuilder(Y1(), screen).setShowBadge(true).setSummary(a2().getResources().getString(StringRes.notify_title)).setTitle("bt_button_notify").setListener(preference -> onNotifyClick(preference)).build();
        final ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        hashMap.put("name", a2().getResources().getString(StringRes.action_first_name));
        hashMap.put("hint", a2().getResources().getString(StringRes.action_first_hint));
        arrayList.add(hashMap);
        hashMap2.put("name", a2().getResources().getString(StringRes.action_second_name));
        hashMap2.put("hint", a2().getResources().getString(StringRes.action_second_hint));
        arrayList.add(hashMap2);
        hashMap3.put("name", a2().getResources().getString(StringRes.action_third_name));
        hashMap3.put("hint", a2().getResources().getString(StringRes.action_third_hint));
        arrayList.add(hashMap3);
        Log.d("TAG", "onCreatePreferences: " + arrayList);
        final DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> onActionChosen(arrayList, dialogInterface, i);
        int buttonAction = this.settingsStore.getButtonAction(this.settingsStore.getLastButton());
        // Stored index 0 and 1 pick the first and second names; any other value falls back to the
        // third.
        String string = buttonAction == 0 ? a2().getResources().getString(StringRes.action_first_name) : buttonAction == 1 ? a2().getResources().getString(StringRes.action_second_name) : a2().getResources().getString(StringRes.action_third_name);
        this.clickPreference = new OpenPreference.OpenPreferenceBuilder(Y1(), screen).setShowSummary(true).setSummary(a2().getResources().getString(StringRes.click_action_title)).setKey(string).setListener(preference -> onActionPreferenceClick(onClickListener, preference)).setTitle("bt_button_click").build();
        this.testClickPreference = new OpenPreference.OpenPreferenceBuilder(Y1(), screen).setShowSummary(true).setSummary(a2().getResources().getString(StringRes.test_click_title)).setTitle("bt_button_test_click").setListener(preference -> onTestPreferenceClick(preference)).build();
        new OpenPreference.OpenPreferenceBuilder(Y1(), screen).setShowArrow(true).setShowSummary(true).setSummaryRes(StringRes.unpair_title).setListener(preference -> onDisconnectClick(preference)).setTitle("bt_button_dissconnect").setColorRes(ColorResources.disconnect).build();
        // Entries start disabled unless a connection is in progress; the connection stream enables
        // them on CONNECT.
        if (!this.deviceManager.isConnecting()) {
            this.notifyPreference.z0(false);
            this.clickPreference.z0(false);
            this.testClickPreference.z0(false);
        }
    }
}
