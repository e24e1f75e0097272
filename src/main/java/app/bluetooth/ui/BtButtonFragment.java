package app.bluetooth.ui;

import command.ConnectCommand;
import command.SignalInfo;

import btbutton.AnimationIds;
import btbutton.AppSettings;
import btbutton.BindingIds;
import btbutton.ButtonIcons;
import btbutton.ColorResources;
import btbutton.StringRes;
import btbutton.ViewIds;

import app.databinding.ScreenBinding;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;

import app.model.ConnectDialogModel;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.permission.LocationPermissions;

import autostart.AutoStartHelper;

import btbutton.inject.ComponentHolder;

import device.DeviceEntry;

import dialog.DialogHelper;

import f.e_2;
import f.f_2;
import f.g_2;

import java.util.ArrayList;
import java.util.Map;

import quanovik.multiplatform.library.BondError;
import quanovik.multiplatform.library.LogHub;

public class BtButtonFragment extends Fragment {
    BtButtonController viewModel;
    BtButtonPrefs presenter;
    Context context;
    AppSettings appSettings;
    private ScreenBinding binding;
    private ConnectDialogModel stateView;
    private ViewAnimator flipper;
    private String savedTitle;
    private QrScanSheet qrSheet;
    private OnBackPressedCallback backCallback;
    private DeviceListAdapter deviceAdapter;
    private AlertDialog deviceDialog;
    private String selectedAddress;
    private final h8.a_2 disposables = new h8.a_2();
    private boolean scanInProgress = false;

    // === ActivityResult callbacks ===

    private final e.c_2 requestBluetoothLauncher =
            W1(new f_2(), result -> onBluetoothEnableResult((Boolean) result));
    private final e.c_2 scanPermissionsLauncher =
            W1(new e_2(), result -> onScanPermissionsGranted((Map) result));
    private final e.c_2 connectPermissionsLauncher =
            W1(new e_2(), result -> onScanPermissionsDenied((Map) result));
    private final e.c_2 cameraPermissionLauncher =
            W1(new f_2(), result -> onCameraPermissionResult((Boolean) result));
    private final e.c_2 locationSettingsLauncher =
            W1(new g_2(), result -> onLocationSettingsResult((e.a_2) result));
    private final e.c_2 locationRequestLauncher =
            W1(new g_2(), result -> ignoreActivityResult((e.a_2) result));
    private final e.c_2 intentLauncher =
            W1(new g_2(), result -> onSettingsResultDone((e.a_2) result));

    // === UI event handlers ===

    private void onNavigationClick(View v) {
        onBackStep();
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        ViewDataBinding stubBinding = DataBindingUtil.a(inflated);
        if (stubBinding != null) {
            boolean hasCamera = context.getPackageManager()
                    .hasSystemFeature("android.hardware.camera.any");
            stateView.setCameraButtonVisibility(hasCamera ? View.VISIBLE : View.INVISIBLE);
            stubBinding.setVariable(BindingIds.switchOn, stateView);
            stubBinding.setVariable(BindingIds.switchOff, this);
        }
        viewModel.registerStateReceiver();
        flipper = (ViewAnimator) binding.s().findViewById(ViewIds.view_flipper);
    }

    private void onRationaleOk(DialogInterface dialog, int which) {
        if (appSettings.getAppName().isEmpty()) {
            throw new RuntimeException(
                    "Читай документацию! Добавление имени приложения :)");
        }
        boolean launched = AutoStartHelper.Companion.openSettings(Y1(), appSettings.getAppName(),
                intent -> launchIntent(intent));
        if (!launched) {
            presenter.enableAutoStart();
        }
    }

    private void onRationaleCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        Y1().onBackPressed();
    }

    private void onBluetoothRationaleOk(DialogInterface dialog, int which) {
        requestBluetoothLauncher.a(getScanPermission());
    }

    private void onScanPermissionsGranted(Map<String, Boolean> permissions) {
        handleBluetoothPermissions(true, permissions);
    }

    private void onScanPermissionsDenied(Map<String, Boolean> permissions) {
        handleBluetoothPermissions(false, permissions);
    }

    private void onBluetoothEnableResult(Boolean granted) {
        if (granted) {
            refreshPermissionCheck();
            boolean enabled = isBluetoothEnabled() && hasScanPermission() && isLocationEnabled();
            stateView.setCheckable(enabled).setClickable(enabled);
        } else {
            new AlertDialog.Builder(a2())
                    .t(a2().getResources().getString(StringRes.permission_title))
                    .h(a2().getResources().getString(StringRes.scan_permission_message))
                    .p(a2().getResources().getString(StringRes.grant_button),
                            (d, w) -> onBluetoothRationaleOk(d, w))
                    .j(android.R.string.cancel, null)
                    .d(false)
                    .w();
        }
    }

    private void requestScanPermissions(boolean requestLocation,
                                        DialogInterface dialog, int which) {
        String[] perms;
        perms = new String[]{
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"
        };
        if (requestLocation) {
            scanPermissionsLauncher.a(perms);
        } else {
            connectPermissionsLauncher.a(perms);
        }
    }

    private void requestCameraPermission(DialogInterface dialog, int which) {
        cameraPermissionLauncher.a("android.permission.CAMERA");
    }

    private void handleBluetoothPermissions(boolean requestLocation,
                                            Map<String, Boolean> permissions) {
        Boolean scanGranted = permissions.get("android.permission.BLUETOOTH_SCAN");
        Boolean connectGranted = permissions.get("android.permission.BLUETOOTH_CONNECT");
        if (scanGranted != null && scanGranted && connectGranted != null && connectGranted) {
            if (requestLocation) {
                enableBluetooth();
            }
            refreshPermissionCheck();
            boolean locationOk = requestLocation || isLocationEnabled();
            boolean enabled = isBluetoothEnabled() && hasScanPermission() && locationOk;
            stateView.setCheckable(enabled).setClickable(enabled);
        } else {
            new AlertDialog.Builder(a2())
                    .t(a2().getResources().getString(StringRes.permission_title))
                    .h(a2().getResources().getString(StringRes.bluetooth_permission_message))
                    .p(a2().getResources().getString(StringRes.grant_button),
                            (d, w) -> requestScanPermissions(requestLocation, d, w))
                    .j(android.R.string.cancel, null)
                    .d(false)
                    .w();
        }
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            showQrSheet();
        } else {
            new AlertDialog.Builder(a2())
                    .t(a2().getResources().getString(StringRes.permission_title))
                    .h(a2().getResources().getString(StringRes.camera_permission_message))
                    .p(a2().getResources().getString(StringRes.grant_button),
                            (d, w) -> requestCameraPermission(d, w))
                    .j(android.R.string.cancel, null)
                    .d(false)
                    .w();
        }
    }

    private void onLocationSettingsResult(e.a_2 result) {
        refreshLocationServiceCheck();
        boolean enabled = isBluetoothEnabled() && hasScanPermission() && isLocationEnabled();
        stateView.setCheckable(enabled).setClickable(enabled);
    }

    private static void ignoreActivityResult(e.a_2 result) {
        // the result is not used
    }

    private void onSettingsResultDone(e.a_2 result) {
        if (presenter != null) presenter.enableAutoStart();
    }

    private void onScanResult(boolean cancelled, ConnectCommand device,
                              String name, SignalInfo rssi) {
        DeviceEntry entry = new DeviceEntry(name, device.getAddress(), "");
        // an entry without an address ends the scan: close the progress and show the result
        if (entry.getAddress().isEmpty()) {
            scanInProgress = false;
            DialogHelper.dismiss(Y1().h0());
            if (deviceAdapter != null) {
                // The list holds at least one device, so the picker is shown; an empty list means
                // nothing was found and the not-found dialog is shown instead.
                if (deviceAdapter.getCount() > 0) {
                    deviceDialog.show();
                } else {
                    showPermissionDeniedDialog();
                }
            } else if (!deviceDialog.isShowing()
                    && stateView.getMode() == 0) {
                showPermissionDeniedDialog();
            }
        } else if (deviceAdapter != null) {
            deviceAdapter.addDevice(entry);
        }
    }

    private void onScanCancelled(DialogInterface dialog, int which) {
        viewModel.getClient().stopScan();
        scanInProgress = false;
    }

    /**
     * The chosen address is sent to connect right away when Bluetooth is on. Otherwise enabling is
     * started and the connect is retried after 500 ms, and only if the enable call reported that
     * it started.
     */
    private void onDeviceChosen(DialogInterface dialog, int position) {
        final DeviceEntry item = deviceAdapter.getItem(position);
        if (item != null) {
            selectedAddress = item.getAddress();
            stateView.setAddress(item.getAddress())
                    .setDeviceName("")
                    .setStep(0)
                    .setMode(0);
            if (!isBluetoothEnabled()) {
                final boolean enableStarted = enableBluetooth();
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> connectDelayed(enableStarted, item), 500L);
            } else {
                viewModel.getClient().connect(new ConnectCommand(item.getAddress()));
            }
            // The pending address, scan flag and device lists are reset after the connect has been
            // issued. A later step-4 pass then starts a fresh scan instead of connecting to the
            // same address again.
            selectedAddress = null;
            scanInProgress = false;
            deviceAdapter.clear();
            deviceAdapter.clearDevices();
        }
    }

    private void onDeviceDialogCancel(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
    }

    private void onDeviceDialogRetry(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
        startScan();
    }

    private void onBondError(Exception e) {
        // Only an exact BondError matches here, because of the equals check; subclasses and other
        // exceptions are ignored. An error that is not yet handled marks the address as empty and
        // drops the connection.
        if (e.getClass().equals(BondError.class)) {
            if (!((BondError) e).isHandled()) {
                selectedAddress = "";
                viewModel.getClient().disconnect();
            }
        }
    }

    private static void logBondError(Throwable t) {
        Log.e("TAG", "BtButtonPreferenceMain: ", t);
    }

    private void onPermissionDeniedDismiss(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
    }

    private void onRetryDismissed(DialogInterface dialog, int which) {
        scanInProgress = false;
        deviceAdapter.clearDevices();
        startScan();
    }

    private void onSheetStateChanged(View v, int newState) {
        // State 5 is the only state that drops the sheet reference, so the next camera grant
        // builds a new sheet.
        if (newState == 5) {
            qrSheet = null;
        }
    }

    /**
     * The address from the QR sheet is stored first, so that updateState at step 4 connects to it
     * instead of scanning.
     */
    private void onDeviceSelected(String nameAndAddress) {
        selectedAddress = nameAndAddress;
        updateState();
        String msg = context.getResources().getString(StringRes.qr_device_found, nameAndAddress);
        stateView.setQrInfoVisibility(View.VISIBLE).setQrInfoText(msg);
        if (qrSheet != null) {
            qrSheet.v2();
        }
        qrSheet = null;
    }

    public void scanQrCode() {
        cameraPermissionLauncher.a("android.permission.CAMERA");
    }

    // === Helper methods ===

    private String getScanPermission() {
        if (Build.VERSION.SDK_INT >= 31) return "android.permission.BLUETOOTH_SCAN";
        return (Build.VERSION.SDK_INT >= 29)
                ? "android.permission.ACCESS_FINE_LOCATION"
                :"android.permission.ACCESS_COARSE_LOCATION";
    }

    private boolean hasScanPermission() {
        return LocationPermissions.hasPermission(Y1(), getScanPermission());
    }

    private boolean isLocationEnabled() {
        // From API 31 location services are treated as always on, so the location check never
        // blocks readiness there.
        if (Build.VERSION.SDK_INT >= 31) return true;
        LocationManager lm = (LocationManager) context.getSystemService("location");
        return LocationManagerCompat.isLocationEnabled(lm);
    }

    private boolean isBluetoothEnabled() {
        return ((BluetoothManager) Y1()
                .getSystemService("bluetooth")).getAdapter().isEnabled();
    }

    public boolean enableBluetooth() {
        return ((BluetoothManager) Y1()
                .getSystemService("bluetooth")).getAdapter().enable();
    }

    private void showBluetoothRationale() {
        new AlertDialog.Builder(a2())
                .t(a2().getResources().getString(StringRes.autostart_title))
                .h(a2().getResources().getString(StringRes.autostart_message))
                .p(a2().getResources().getString(StringRes.autostart_button),
                        (d, w) -> onRationaleOk(d, w))
                .j(android.R.string.cancel,
                        (d, w) -> onRationaleCancel(d, w))
                .w();
    }

    private void startScan() {
        // Guards against a second progress dialog and scan while one is running; every path that
        // ends or cancels a scan clears this flag.
        if (scanInProgress) return;
        scanInProgress = true;
        new DialogHelper.DialogBuilder(Y1(), Y1().h0(), null)
                .setCancelable(false)
                .setMessage(a2().getResources().getString(StringRes.scanning_message))
                .setIndeterminate(true)
                .addCancelButton()
                .setOnCancelClick((d, w) -> onScanCancelled(d, w))
                .show();
        // The scan runs for 5000 ms. Results arrive one by one through onScanResult, and a final
        // result with an empty address closes the progress dialog.
        viewModel.getClient().startScan(5000L, (a, b, c, d) -> onScanResult(a, b, c, d), null);
    }

    private void refreshBluetoothCheck() {
        boolean btOn = isBluetoothEnabled();
        // The row stays actionable while Bluetooth is off; once it is on, the row is disabled and
        // shows a check icon.
        stateView.setEnabled(!btOn)
                .setMarginTop(btOn ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    private void refreshPermissionCheck() {
        boolean hasPerm = hasScanPermission();
        stateView.setSecondaryEnabled(!hasPerm)
                .setEndIcon(hasPerm ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    private void refreshLocationServiceCheck() {
        boolean locOn = isLocationEnabled();
        stateView.setVisible(!locOn)
                .setTrailingIcon(locOn ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    private void requestLocationIfNeeded() {
        if (!presenter.isAutoStart()) {
            AutoStartHelper.Companion.requestIfNeeded(Y1(), locationRequestLauncher::a);
            showBluetoothRationale();
        }
    }

    public void requestBluetoothPermissions() {
        // From API 31 the runtime Bluetooth permissions are requested as a pair. Older levels ask
        // for the single permission from getScanPermission.
        if (Build.VERSION.SDK_INT >= 31) {
            connectPermissionsLauncher.a(new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
            });
        } else {
            requestBluetoothLauncher.a(getScanPermission());
        }
    }

    public void connectToSavedDevice() {
        // A pending address from the QR sheet or the picker takes priority over the last saved
        // button; if neither exists, nothing is sent.
        String addr = selectedAddress != null ? selectedAddress : presenter.getLastButton();
        if (addr != null) viewModel.getClient().connect(new ConnectCommand(addr));
    }

    public void openLocationSettings() {
        locationSettingsLauncher.a(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public void requestBluetoothEnable() {
        if (Build.VERSION.SDK_INT >= 31) {
            scanPermissionsLauncher.a(new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
            });
        } else {
            enableBluetooth();
        }
    }

    private AlertDialog createDeviceDialog() {
        return new AlertDialog.Builder(a2())
                .t(a2().getResources().getString(StringRes.device_list_title))
                .c(deviceAdapter, (d, p) -> onDeviceChosen(d, p))
                .j(android.R.string.cancel, (d, w) -> onDeviceDialogCancel(d, w))
                .m(a2().getResources().getString(StringRes.search_again),
                        (d, w) -> onDeviceDialogRetry(d, w))
                .d(false)
                .a();
    }

    private h8.c_2 createBondObservable() {
        // Errors are observed on the scheduler given to m(), and the disposable is kept in
        // disposables so that b1 can drop it.
        return viewModel.getErrorStream()
                .m(s8.a_2.a())
                .j(result -> onBondError((Exception) result),
                        result -> logBondError((Throwable) result));
    }

    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(a2())
                .t(a2().getResources().getString(StringRes.not_found_title))
                .h(a2().getResources().getString(StringRes.not_found_message))
                .o(android.R.string.ok,
                        (d, w) -> onPermissionDeniedDismiss(d, w))
                .m(a2().getResources().getString(StringRes.search_again),
                        (d, w) -> onRetryDismissed(d, w))
                .w();
    }

    /**
     * The connect is skipped when the enable call did not start, so no connect is sent while
     * Bluetooth stays off.
     */
    private void connectDelayed(boolean enableStarted, DeviceEntry item) {
        if (enableStarted) {
            viewModel.getClient().connect(new ConnectCommand(item.getAddress()));
        }
    }

    private void showQrSheet() {
        if (qrSheet == null) {
            createQrSheet();
        }
        qrSheet.show(j0(), "ScanQrBottomSheet");
    }

    private void createQrSheet() {
        qrSheet = new QrScanSheet()
                .setContext(context)
                .setOnDeviceSelected(nameAndAddress -> onDeviceSelected(nameAndAddress))
                .setOnStateChanged((v, newState) -> onSheetStateChanged(v, newState));
    }

    // === State machine ===

    public void updateState() {
        int idx = stateView.getStep();
        switch (idx) {
            case 0: {
                boolean ready = isBluetoothEnabled() && hasScanPermission() && isLocationEnabled();
                if (ready) {
                    stateView.setNextButtonText(context.getResources()
                                    .getString(StringRes.next_button))
                            .setClickable(true)
                            .setStep(2);
                } else {
                    stateView.setCheckable(false)
                            .setClickable(false)
                            .setNextButtonText(context.getResources()
                                    .getString(StringRes.next_button))
                            .setStep(1);
                }
                break;
            }
            case 4: {
                // With no pending address, a scan is started only if Bluetooth is on; otherwise
                // the flow goes back to the checks step.
                if (selectedAddress == null || selectedAddress.isEmpty()) {
                    if (isBluetoothEnabled()) {
                        startScan();
                    } else {
                        stateView.setCheckable(false)
                                .setClickable(false)
                                .setNextButtonText(context.getResources()
                                        .getString(StringRes.next_button))
                                .setStep(1);
                    }
                } else {
                    stateView.setAddress(selectedAddress)
                            .setStep(0)
                            .setMode(0);
                    viewModel.getClient().connect(new ConnectCommand(selectedAddress));
                    selectedAddress = null;
                    stateView.setQrInfoVisibility(View.GONE)
                            .setQrInfoText("");
                }
                break;
            }
            default: {
                stateView.setStep(idx + 1);
                break;
            }
        }
        updateProgressIndicator();
    }

    /**
     * In mode 1 the back action walks the flipper backwards. Child 2 jumps straight to child 0
     * when all checks pass; otherwise it lands on child 1 with each row refreshed. Any other mode
     * leaves the flow.
     */
    public void onBackStep() {
        if (stateView.getMode() == 1) {
            flipper.setInAnimation(context, AnimationIds.slide_in_left);
            flipper.setOutAnimation(context, AnimationIds.slide_out_right);
            // The animations are reversed for a backward slide, and are restored 400 ms later by
            // resetAnimations.
            switch (flipper.getDisplayedChild()) {
                case 0: {
                    exitFlow();
                    break;
                }
                case 1: {
                    flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
                    flipper.setInAnimation(Y1(), AnimationIds.slide_in_right);
                    flipper.setOutAnimation(Y1(), AnimationIds.slide_out_left);
                    stateView.setNextButtonText(context.getResources().getString(StringRes.start_button))
                            .setClickable(true)
                            .setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    if (isLocationEnabled() && hasScanPermission() && isBluetoothEnabled()) {
                        flipper.setDisplayedChild(flipper.getDisplayedChild() - 2);
                        stateView.setNextButtonText(context.getResources()
                                        .getString(StringRes.start_button))
                                .setClickable(true);
                    } else {
                        refreshLocationServiceCheck();
                        if (!isLocationEnabled()) stateView.setCheckable(false).setClickable(false);
                        refreshPermissionCheck();
                        if (!hasScanPermission()) stateView.setCheckable(false).setClickable(false);
                        refreshBluetoothCheck();
                        if (!isBluetoothEnabled()) stateView.setCheckable(false).setClickable(false);
                        flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
                        stateView.setNextButtonText(context.getResources()
                                .getString(StringRes.next_button));
                    }
                    stateView.setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
                    stateView.setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
                    stateView.setNextButtonVisibility(View.GONE);
                    break;
                }
            }
        } else {
            exitFlow();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetAnimations(), 400L);
        // The step is set from the displayed child. This throws if the stub was never inflated and
        // flipper is still null; the empty catch swallows that.
        try {
            stateView.setStep(flipper.getDisplayedChild());
        } catch (Exception e) {
        }
        updateProgressIndicator();
    }

    private void updateProgressIndicator() {
        if (stateView.getMode() == 1) {
            switch (stateView.getStep()) {
                case 0: {
                    stateView.setBackButtonVisibility(View.GONE)
                            .setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 1:
                case 2: {
                    stateView.setBackButtonVisibility(View.VISIBLE)
                            .setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    stateView.setBackButtonVisibility(View.VISIBLE)
                            .setNextButtonVisibility(View.GONE);
                    break;
                }
                case 4: {
                    stateView.setBackButtonVisibility(View.VISIBLE)
                            .setNextButtonVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            stateView.setBackButtonVisibility(View.GONE)
                    .setNextButtonVisibility(View.GONE);
        }
    }

    private void resetAnimations() {
        try {
            flipper.setInAnimation(Y1(), AnimationIds.slide_in_right);
            flipper.setOutAnimation(Y1(), AnimationIds.slide_out_left);
        } catch (Exception ignored) {
        }
    }

    /**
     * The back callback is disabled first, so that onBackPressed reaches the activity instead of
     * calling onBackStep again.
     */
    public void exitFlow() {
        stateView.setStep(0)
                .setMode(1)
                .setNextButtonVisibility(View.VISIBLE)
                .setNextButtonText(context.getResources().getString(StringRes.start_button));
        try {
            flipper.setInAnimation(null);
            flipper.setOutAnimation(null);
        } catch (Exception ignored) {
        }
        backCallback.setEnabled(false);
        Y1().onBackPressed();
    }

    private void launchIntent(Intent intent) {
        try {
            // When the settings intent cannot be launched, autostart is recorded as enabled
            // anyway, so the rationale is not shown again.
            intentLauncher.a(intent);
        } catch (Exception e) {
            presenter.enableAutoStart();
            if (e.getMessage() != null) LogHub.companion.log(e.getMessage());
        }
    }

    // === Fragment lifecycle ===

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before anything below, because viewModel, presenter, context and
        // appSettings are all read right away.
        ComponentHolder.getComponent().inject(this);

        binding = ScreenBinding.inflate(inflater, container, false);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        stateView = viewModel.getButtonModel();
        binding.stubProxy.k((stub, view) -> onStubInflated(stub, view));
        selectedAddress = stateView.getSavedAddress();
        binding.setVariable(BindingIds.switchOn, stateView);
        binding.setVariable(BindingIds.switchOff, this);
        return binding.s();
    }

    @Override
    public void r1() {
        super.r1();
        String lastButton = presenter.getLastButton();
        // A saved button selects mode 0, the mode without the step flow.
        if (lastButton != null && !lastButton.isEmpty()) {
            stateView.setMode(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = Y1().getWindow();
        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor(a2(), ColorResources.background));
            window.setNavigationBarColor(ContextCompat.getColor(a2(), ColorResources.background));
        }
        String lastButton = presenter.getLastButton();
        if (lastButton == null || lastButton.isEmpty()) {
            // The stub is inflated only when no button is saved and it has not been inflated yet.
            // onStubInflated then binds it and sets flipper.
            if (binding.stubProxy.h() != null) {
                boolean hasCamera = context.getPackageManager()
                        .hasSystemFeature("android.hardware.camera.any");
                stateView.setCameraButtonVisibility(hasCamera ? View.VISIBLE : View.INVISIBLE);
                ((ViewStub) binding.s().findViewById(ViewIds.stub)).inflate();
                Animation anim = AnimationUtils.loadAnimation(
                        Y1().getApplicationContext(), AnimationIds.pulse);
                ImageView imageView = binding.s().findViewById(ViewIds.iv_perm_icon);
                imageView.startAnimation(anim);
            }
        }
        stateView.refresh();
        requestLocationIfNeeded();
        boolean connecting = viewModel.isConnecting();
        if (!connecting) {
            stateView.setProgressVisibility(View.INVISIBLE);
        }
        subscribeBond();
        if (lastButton != null && !lastButton.isEmpty()) {
            stateView.setMode(0);
        } else {
            stateView.setMode(1);
        }
        // When embedded, the host title is saved here and restored in b1.
        if (appSettings.isEmbedded()) {
            CharSequence title = Y1().getTitle();
            savedTitle = title.toString();
            binding.toolbar.setVisibility(View.GONE);
            Y1().setTitle(a2().getResources()
                    .getString(StringRes.screen_title));
        }
        refreshBluetoothCheck();
        refreshPermissionCheck();
        refreshLocationServiceCheck();
        deviceAdapter = new DeviceListAdapter(Y1(), new ArrayList<>());
        deviceDialog = createDeviceDialog();
        if (viewModel.isConnectedNow()) {
            viewModel.getClient().reconnect();
        }
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackStep();
            }
        };
        Y1().c()
                .h(B0(), backCallback);
        updateProgressIndicator();
    }

    @Override
    public void d1() {
        super.d1();
        binding = null;
    }

    @Override
    public void b1() {
        super.b1();
        if (appSettings != null && appSettings.isEmbedded()) {
            Y1().setTitle(savedTitle);
        }
        // The bond error subscription is disposed here, together with the callback of the model
        // and the sheet reference.
        disposables.f();
        if (stateView != null) stateView.unregisterCallback();
        qrSheet = null;
    }

    @Override
    public void e1() {
        super.e1();
        if (backCallback != null) backCallback.setEnabled(false);
        if (viewModel != null) viewModel.unregisterReceiver();
    }

    private void subscribeBond() {
        disposables.e(createBondObservable());
    }
}
