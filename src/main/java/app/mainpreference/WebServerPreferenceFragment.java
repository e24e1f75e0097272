/*
 * Hosts the connection form and answers MainPreferenceViewModel's events. onAttach injects the
 * router and settings. onCreate builds the view model with a dispatcher on the main executor.
 * onViewCreated binds the view model and its form state, then ties the dispatcher to the view
 * lifecycle. The rows under the form write straight to DeviceSettings. A scanned config reaches
 * onResultReceived either directly from showScanResult or, with several servers, through
 * RadioSelectDialog's result_qr fragment result. periodAnswered pairs the period dialog with the
 * showTimeoutPicker event.
 */
package app.mainpreference;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.google.android.material.snackbar.Snackbar;

import app.battery.BatteryOptimizationHelperKt;
import app.di.AppComponentHolder;
import app.permission.PermissionFragment;
import app.preferences.bundle.TkPreferenceBundles;
import app.res2.IntegerIds;
import app.res2.MenuIds;
import app.server.ServerRepository;
import app.text.UiText;
import app.ui.QrScanDialog;
import app.ui.RadioSelectDialog;
import app.ui.binding.ConnectParamsBindingImpl;
import app.ui.binding.InputBinding;
import app.ui.binding.SwitchRowBinding;
import connection.ConnectionType;
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher;
import device.settings.DeviceSettings;
import device.settings.ServerSettings;
import java.util.function.Consumer;
import kotlin.Unit;
import webserver.TkPreferences;

/**
 * Server connection settings: the connection form of MainPreferenceViewModel, and the dialogs and
 * screens its events ask for. The injected fields are filled in onAttach.
 */
public final class WebServerPreferenceFragment extends Fragment implements MainPreferenceViewModel.ViewEvents {

    /**
     * Null until onAttach runs the injection through WebServerPreferenceFragmentInjector.
     */
    public Router router;

    public DeviceSettings deviceSettings;

    public ServerRepository serverRepository;

    /**
     * Made with new in every onCreate, so a recreated fragment starts with a fresh instance.
     */
    private MainPreferenceViewModel viewModel;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private ConnectParamsBindingImpl binding;

    /** Set while the stored period is this screen's own answer, whose change needs no picker. */
    private boolean periodAnswered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs first, because the back callback and every later step read router and
        // deviceSettings.
        AppComponentHolder.Companion.getAppComponent().injectActivityHelper(this);
        // Tied to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed; back always leaves through the router.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                router.exit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered on the main thread, where the handlers below touch views.
        viewModel = new MainPreferenceViewModel(new EventsDispatcher<>(ContextCompat.getMainExecutor(requireContext())));
        // The server chosen in RadioSelectDialog; "index" is absent when no choice was shown.
        getParentFragmentManager().setFragmentResultListener("result_qr", this, (key, bundle) -> {
            Bundle result = bundle.getBundle("result_success");
            // A result without its success bundle is ignored.
            if (result == null) {
                return;
            }
            // getInt returns 0 for a missing key, which would pick the first server, so the key's
            // absence is checked and passed on as null.
            Integer index = bundle.containsKey("index") ? bundle.getInt("index") : null;
            // The success bundle is turned back into a Preference2 config before it reaches the
            // view model with the index.
            viewModel.onResultReceived(TkPreferenceBundles.fromBundle(TkPreferences.Preference2.Companion, result), index);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, MenuIds.fragment_main_preference, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view's lifecycle owner is used, so binding observers stop with the view rather than
        // with the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setSummaryItem(viewModel);
        viewModel.getFormState().setResources(getResources());
        binding.setSelectedItem(viewModel.getFormState());
        binding.toolbar.setNavigationOnClickListener(v -> router.exit());
        // From here on the dispatcher calls this fragment's ViewEvents methods.
        viewModel.getEventsDispatcher().bind(getViewLifecycleOwner(), this);
        bindRows();
    }

    /**
     * The rows under the form show their stored settings and write them; the view model opens the
     * dialog that a written key asks for (battery control, the connection type's scanner).
     */
    private void bindRows() {
        // Values are read once while the rows bind; only the battery switch is refreshed later, by
        // the type listener.
        ServerSettings settings = deviceSettings.getControlSettings();
        bindSwitch(binding.switchItemTwo, settings.getControlBatteryUse(), settings::setControlBatteryUse);
        bindSwitch(binding.openItemOne, settings.isPultRequestLocationUserPermission(), settings::setPultRequestLocationUserPermission);
        bindSwitch(binding.openItemTwo, settings.isBackgroundDeterminationEnable(), settings::setBackgroundDeterminationEnable);
        bindSwitch(binding.switchItemOne, deviceSettings.isHardwareButtonSendAlert(), deviceSettings::setHardwareButtonSendAlert);
        // The array needs at least two entries: the first labels STATIC, the second MOBILE.
        String[] types = getResources().getStringArray(IntegerIds.connectionTypes);
        binding.radioOne.setText(types[0]);
        binding.radioTwo.setText(types[1]);
        // Every type other than STATIC checks the second button.
        binding.radioGroup.check(settings.getType() == ConnectionType.STATIC ? binding.radioOne.getId() : binding.radioTwo.getId());
        binding.radioGroup.setOnCheckedChangeListener((group, id) -> {
            // The type is written through deviceSettings, not settings. The switch then re-reads
            // the battery flag; if that changes the switch's state, the switch's own listener
            // writes the same value back.
            deviceSettings.setAlertMode(id == binding.radioOne.getId() ? ConnectionType.STATIC : ConnectionType.MOBILE);
            // The type sets battery control too.
            binding.switchItemTwo.switchView.setChecked(settings.getControlBatteryUse());
        });
        binding.openItem.labelView.setText(com.quanovik.tk.R.string.sending_test_msg_period_title);
        binding.setValueText(String.valueOf(settings.getSendingTestMsgPeriod()));
        binding.openItem.getRoot().setOnClickListener(v -> openPeriodPicker());
    }

    /**
     * The state is set before the listener is attached, so the initial value isn't written back.
     */
    private static void bindSwitch(SwitchRowBinding row, boolean checked, Consumer<Boolean> setter) {
        row.switchView.setChecked(checked);
        row.switchView.setOnCheckedChangeListener((button, value) -> setter.accept(value));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped with the view.
        binding = null;
    }

    @Override
    public void startQrScanner() {
        openScanner();
    }

    @Override
    public void openScanner() {
        QrScanDialog dialog = new QrScanDialog();
        // The action is a Kotlin function type, so it receives an Object, casts it to String and
        // returns Unit.INSTANCE.
        dialog.setAction(text -> {
            // Accepted content closes the scanner; other codes keep it open for another try.
            if (viewModel.handleScannedQr((String) text)) {
                dialog.dismiss();
            }
            return Unit.INSTANCE;
        });
        // Shown in the child manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), QrScanDialog.class.getName());
    }

    @Override
    public void showScanResult(TkPreferences preference) {
        // A code that is no usable config is refused with its message.
        if (preference instanceof TkPreferences.ErrorState) {
            // An ErrorState then also fails the Preference2 check, so the method ends after the
            // message.
            showMessage(((TkPreferences.ErrorState) preference).getError().getText());
        }
        if (!(preference instanceof TkPreferences.Preference2)) {
            return;
        }
        TkPreferences.Preference2 config = (TkPreferences.Preference2) preference;
        // With several servers the user picks one; the choice comes back as "result_qr".
        if (config.getServers().size() > 1) {
            // Shown in the parent manager, where onCreate registered the result_qr listener.
            RadioSelectDialog.Companion.show(getParentFragmentManager(), config);
        } else {
            // One server is applied at once with index 0; an empty server list also lands here
            // with index 0.
            viewModel.onResultReceived(config, 0);
        }
    }

    @Override
    public void openPermissionPage() {
        // The true is FragmentScreen's clearContainer flag; the page is created when the router
        // opens it.
        router.navigateTo(FragmentScreen.Companion.invoke("permission", true, factory -> {
            PermissionFragment page = new PermissionFragment();
            // The page reads its description and animation from its arguments, with defaults for absent keys.
            page.setArguments(new Bundle());
            return page;
        }));
    }

    @Override
    public void showMessage(UiText message) {
        Snackbar.make(requireView(), message.getString(requireContext()), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPermissionResult(UiText groups, UiText status) {
        // status becomes the title and groups the body, the reverse of the parameter order.
        new AlertDialog.Builder(requireContext())
                .setTitle(status.getString(requireContext()))
                .setMessage(groups.getString(requireContext()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showBatteryDialog() {
        BatteryOptimizationHelperKt.requestIgnoreBatteryOptimization(requireContext());
    }

    @Override
    public void showTimeoutPicker() {
        // The period that this screen's picker just stored comes back as its key: no second picker.
        if (periodAnswered) {
            // The flag is consumed by one event, so the next timeout event opens the picker again.
            periodAnswered = false;
            return;
        }
        openPeriodPicker();
    }

    private void openPeriodPicker() {
        ServerSettings settings = deviceSettings.getControlSettings();
        InputBinding input = DataBindingUtil.inflate(getLayoutInflater(), MenuIds.dialog_edittext, null, false);
        new AlertDialog.Builder(requireContext())
                .setView(input.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Comparing the period before and after tells whether setSendingPeriod stored
                    // something new. Example: with 30 stored, an accepted 60 leaves 60 and sets
                    // the flag; a period that stays 30 clears it.
                    int before = settings.getSendingTestMsgPeriod();
                    Editable text = input.input.getText();
                    // Null text goes on as null; parsing is left to the view model.
                    viewModel.setSendingPeriod(text == null ? null : text.toString());
                    periodAnswered = settings.getSendingTestMsgPeriod() != before;
                    // The row shows the stored value, not the typed text.
                    binding.setValueText(String.valueOf(settings.getSendingTestMsgPeriod()));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** After a successful connection. */
    @Override
    public void showNotice() {
        Snackbar.make(requireView(), com.quanovik.tk.R.string.server_connected_notice, Snackbar.LENGTH_SHORT).show();
    }

    /** After the server link was stopped. */
    @Override
    public void showDisclaimer() {
        new AlertDialog.Builder(requireContext())
                .setMessage(com.quanovik.tk.R.string.server_stopped_disclaimer)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
