/*
 * Shows a scrollable screen of alert toggles and keeps each switch in step with a stored flag on
 * DeviceSettings. onAttach injects dependencies and sends the system back button to the router.
 * onCreateView inflates the binding. onViewCreated wires the toolbar navigation button, the
 * scroll-dependent toolbar elevation and the nine switches. Each switch starts from the stored
 * value and, through bindSwitch and a small Function1 listener, writes the new value back whenever
 * the user toggles it. The binding exists only between onCreateView and onDestroyView, and
 * onDestroyView removes the scroll listener before dropping it.
 */
package app.about;

import kotlin.jvm.functions.Function1;

import app.ui.binding.SettingsBindingBase;
import app.ui.binding.SwitchRowBinding;

import app.di.AppComponentHolder;

import com.github.terrakok.cicerone.Router;

import device.settings.DeviceSettings;

import alerts.AlertNotifier;

import torch.TorchManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

public final class AlertSettingsFragment extends Fragment {

    /**
     * Injected dependencies, assigned by the FragmentInjector setters; router and
     * preferenceManager are read through getters that throw while still unset.
     */
    public Router router;

    public DeviceSettings preferenceManager;

    public AlertNotifier analytics;

    public TorchManager settings;

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, while the scroll listener reads it through getBinding and tolerates null.
     */
    private SettingsBindingBase binding;

    /**
     * Lifts the toolbar while content is scrolled: a scrollY of 0 or less sets elevation 0, and
     * any positive scrollY sets 4 dp converted to pixels. The same instance is added in
     * onViewCreated and removed in onDestroyView, so the removal matches the registration.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override // android.view.ViewTreeObserver.OnScrollChangedListener
        public void onScrollChanged() {
            float f;
            SettingsBindingBase settingsBindingBinding = AlertSettingsFragment.getBinding(AlertSettingsFragment.this);
            // A null binding means the view is already gone, so the callback does nothing instead
            // of throwing.
            if (settingsBindingBinding != null) {
                Context context = AlertSettingsFragment.this.getContext();
                if (settingsBindingBinding.scrollView.getScrollY() <= 0) {
                    settingsBindingBinding.toolbar.setElevation(0.0f);
                } else if (context != null) {
                    // Without a context the pixel size can't be computed, so the elevation keeps
                    // its previous value.
                    f = DimenUtil.INSTANCE.dpToPx(context, 4);
                    settingsBindingBinding.toolbar.setElevation(f);
                }
            }
        }
    };

    /**
     * Sets the initial state before attaching the listener, so loading the stored value doesn't
     * call setter and write it straight back; after that, every user toggle passes the new state
     * to setter through onSwitchChanged.
     */
    private final void bindSwitch(SwitchRowBinding item, boolean checked, final Function1 setter) {
        item.switchView.setChecked(checked);
        item.switchView.setOnCheckedChangeListener((button, value) -> {
            onSwitchChanged(setter, button, value);
        });


    }

    /**
     * Boxes the state for the untyped Function1 and ignores its Unit result.
     */
    private static void onSwitchChanged(Function1 setter, CompoundButton btn, boolean enable) {
        setter.invoke(Boolean.valueOf(enable));


    }

    /**
     * Static accessor that lets the anonymous scroll listener read the private binding; may return
     * null.
     */
    public static final SettingsBindingBase getBinding(AlertSettingsFragment settingsFragment) {
        return settingsFragment.binding;
    }

    /**
     * Binds each switch row to one DeviceSettings flag: itemEight and itemNine to the send-alert
     * flag and its vibrate option; itemOne to itemThree to the connect flag with sound and
     * vibrate; itemFour, itemFive and itemSeven to the battery flag with sound and vibrate;
     * itemSix to the battery torch flag. Each flag is read once here and written only by its own
     * listener, so no switch changes another.
     */
    private final void bindSwitches() {
        SettingsBindingBase settingsBindingRequireBinding = requireBinding();
        SwitchRowBinding itemSendAlertUse = settingsBindingRequireBinding.itemEight;
        // Fails at once, naming the row, if the binding returns null for it.
        Intrinsics.checkNotNullExpressionValue(itemSendAlertUse, "itemSendAlertUse");
        // Each listener class is a one-argument Kotlin function: invoke unboxes the Boolean sent
        // by onSwitchChanged, forwards it to apply and returns Unit as Function1 requires.
        final class SendAlertListener extends Lambda implements Function1 {
            SendAlertListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setResultSendAlertNotification(z);
            }
        }
        bindSwitch(itemSendAlertUse, getPreferenceManager().isResultSendAlertNotification(), new SendAlertListener());
        SwitchRowBinding itemSendAlertUseVibrate = settingsBindingRequireBinding.itemNine;
        Intrinsics.checkNotNullExpressionValue(itemSendAlertUseVibrate, "itemSendAlertUseVibrate");
        final class SendAlertVibrateListener extends Lambda implements Function1 {
            SendAlertVibrateListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setResultSendAlertNotificationVibrate(z);
            }
        }
        bindSwitch(itemSendAlertUseVibrate, getPreferenceManager().isResultSendAlertNotificationVibrate(), new SendAlertVibrateListener());
        SwitchRowBinding itemConnectServerUse = settingsBindingRequireBinding.itemOne;
        Intrinsics.checkNotNullExpressionValue(itemConnectServerUse, "itemConnectServerUse");
        final class ConnectServerListener extends Lambda implements Function1 {
            ConnectServerListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setConnectNotification(z);
            }
        }
        bindSwitch(itemConnectServerUse, getPreferenceManager().isConnectNotification(), new ConnectServerListener());
        SwitchRowBinding itemConnectServerUseSound = settingsBindingRequireBinding.itemTwo;
        Intrinsics.checkNotNullExpressionValue(itemConnectServerUseSound, "itemConnectServerUseSound");
        final class ConnectServerSoundListener extends Lambda implements Function1 {
            ConnectServerSoundListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setConnectNotificationSound(z);
            }
        }
        bindSwitch(itemConnectServerUseSound, getPreferenceManager().isConnectNotificationSound(), new ConnectServerSoundListener());
        SwitchRowBinding itemConnectServerUseVibrate = settingsBindingRequireBinding.itemThree;
        Intrinsics.checkNotNullExpressionValue(itemConnectServerUseVibrate, "itemConnectServerUseVibrate");
        final class ConnectServerVibrateListener extends Lambda implements Function1 {
            ConnectServerVibrateListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setConnectNotificationVibrate(z);
            }
        }
        bindSwitch(itemConnectServerUseVibrate, getPreferenceManager().isConnectNotificationVibrate(), new ConnectServerVibrateListener());
        SwitchRowBinding itemControlBatteryUse = settingsBindingRequireBinding.itemFour;
        Intrinsics.checkNotNullExpressionValue(itemControlBatteryUse, "itemControlBatteryUse");
        final class ControlBatteryListener extends Lambda implements Function1 {
            ControlBatteryListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setBatteryNotification(z);
            }
        }
        bindSwitch(itemControlBatteryUse, getPreferenceManager().isBatteryNotification(), new ControlBatteryListener());
        SwitchRowBinding itemControlBatteryUseSound = settingsBindingRequireBinding.itemFive;
        Intrinsics.checkNotNullExpressionValue(itemControlBatteryUseSound, "itemControlBatteryUseSound");
        final class ControlBatterySoundListener extends Lambda implements Function1 {
            ControlBatterySoundListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setBatteryNotificationSound(z);
            }
        }
        bindSwitch(itemControlBatteryUseSound, getPreferenceManager().isBatteryNotificationSound(), new ControlBatterySoundListener());
        SwitchRowBinding itemControlBatteryUseVibrate = settingsBindingRequireBinding.itemSeven;
        Intrinsics.checkNotNullExpressionValue(itemControlBatteryUseVibrate, "itemControlBatteryUseVibrate");
        final class ControlBatteryVibrateListener extends Lambda implements Function1 {
            ControlBatteryVibrateListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                AlertSettingsFragment.this.getPreferenceManager().setBatteryNotificationVibrate(z);
            }
        }
        bindSwitch(itemControlBatteryUseVibrate, getPreferenceManager().isBatteryNotificationVibrate(), new ControlBatteryVibrateListener());
        SwitchRowBinding itemControlBatteryUseTorch = settingsBindingRequireBinding.itemSix;
        Intrinsics.checkNotNullExpressionValue(itemControlBatteryUseTorch, "itemControlBatteryUseTorch");
        final class ControlBatteryTorchListener extends Lambda implements Function1 {
            ControlBatteryTorchListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void apply(boolean z) {
                // Unlike the other rows, this flag lives on the nested object from
                // getControlSettings rather than on DeviceSettings itself.
                AlertSettingsFragment.this.getPreferenceManager().getControlSettings().setBatteryNotificationTorch(z);
            }
        }
        bindSwitch(itemControlBatteryUseTorch, getPreferenceManager().getControlSettings().isBatteryNotificationTorch(), new ControlBatteryTorchListener());
    }

    /**
     * Toolbar navigation handler; backTo(null) makes the Cicerone router return to the root screen
     * of its chain, the same action the back callback from onAttach takes.
     */
    private static final void onNavigationClick(AlertSettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        settingsFragment.getRouter().backTo(null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs before anything reads router or preferenceManager, whose getters throw until
        // injection has happened.
        AppComponentHolder.Companion.getAppComponent().injectCoreHelper(this);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        // Created enabled, so while registered it takes each system back press in place of the
        // default handling.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                AlertSettingsFragment.this.getRouter().backTo(null);
            }
        };
        // Passing this as lifecycle owner ties the callback to the fragment, so it is removed when
        // the fragment is destroyed.
        dispatcher.addCallback(this, onBackPressedCallback);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager attaches the returned root itself.
        this.binding = SettingsBindingBase.inflate(inflater, container, false);
        View root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Must run before binding is cleared, since requireBinding throws afterwards and the
        // listener could no longer be reached to remove it.
        requireBinding().scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        super.onDestroyView();
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");


        SettingsBindingBase settingsBindingRequireBinding = requireBinding();
        settingsBindingRequireBinding.toolbar.setNavigationOnClickListener(view2 -> {
            onNavigationClick(this, view2);
        });
        // Paired with the removal in onDestroyView.
        requireBinding().scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        // Runs after inflation because bindSwitches needs requireBinding to succeed.
        bindSwitches();
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    public final SettingsBindingBase requireBinding() {
        SettingsBindingBase settingsBindingBindingBase = this.binding;
        Intrinsics.checkNotNull(settingsBindingBindingBase);
        return settingsBindingBindingBase;
    }

    /**
     * Throws UninitializedPropertyAccessException if the settings store hasn't been injected yet;
     * the trailing return is never reached.
     */
    public final DeviceSettings getPreferenceManager() {
        DeviceSettings obj = this.preferenceManager;
        if (obj != null) {
            return obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferenceManager");
        return null;
    }

    /**
     * Same contract as getPreferenceManager, for the router.
     */
    public final Router getRouter() {
        Router obj = this.router;
        if (obj != null) {
            return obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("router");
        return null;
    }
}
