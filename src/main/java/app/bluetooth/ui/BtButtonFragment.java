/*
 * Drives a stepped setup screen for connecting to a Bluetooth button. It checks that Bluetooth is
 * on, the scan permission is granted and location services are on, then finds a device by scanning
 * or from a QR sheet and sends a ConnectCommand through the controller's client. The step, mode,
 * button labels and check icons live in the shared ConnectDialogModel: updateState moves it
 * forward, and onBackStep moves it back in step with the ViewAnimator pages. Permission and
 * settings requests go through launchers registered at construction, and each result re-evaluates
 * the readiness checks. Injection in onCreateView must run before any use of the four
 * package-private fields.
 */
package app.bluetooth.ui;

import app.button.ConnectCommand;
import app.button.SignalInfo;

import btbutton.AnimationIds;
import btconfig.BtConfig;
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

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;
import java.util.Map;

import quanovik.multiplatform.library.BondError;
import quanovik.multiplatform.library.LogHub;

public class BtButtonFragment extends Fragment {
    /**
     * Set by BtButtonFragmentInjector during onCreateView. These four fields are package-private
     * so the injector in the same package can assign them, and nothing may read them before that
     * call.
     */
    BtButtonController viewModel;
    BtButtonPrefs presenter;
    Context context;
    BtConfig appSettings;
    private ScreenBinding binding;
    private ConnectDialogModel stateView;
    /**
     * Assigned only in onStubInflated, so it stays null when the stub is never inflated; exitFlow,
     * resetAnimations and the step sync in onBackStep wrap its use in try blocks for that reason.
     */
    private ViewAnimator flipper;
    /**
     * Activity title saved when the screen runs embedded and put back in onDestroy.
     */
    private String savedTitle;
    private QrScanSheet qrSheet;
    private OnBackPressedCallback backCallback;
    private DeviceListAdapter deviceAdapter;
    private AlertDialog deviceDialog;
    /**
     * Device picked from the list or a QR code, waiting for updateState step 4 or
     * connectToSavedDevice to connect it. Null or empty means no pending choice, and onBondError
     * sets it to empty after a non-retryable bond error.
     */
    private String selectedAddress;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Stops startScan from starting a second scan while one runs; the scan-ending and
     * dialog-closing handlers reset it.
     */
    private boolean scanInProgress = false;

    // === ActivityResult callbacks ===

    private final androidx.activity.result.ActivityResultLauncher requestBluetoothLauncher =
            registerForActivityResult(new RequestPermission(), result -> onBluetoothEnableResult((Boolean) result));
    /**
     * Its result reaches handleBluetoothPermissions with requestLocation true, so a full grant
     * also turns Bluetooth on and counts location as satisfied.
     */
    private final androidx.activity.result.ActivityResultLauncher scanPermissionsLauncher =
            registerForActivityResult(new RequestMultiplePermissions(), result -> onScanPermissionsGranted((Map) result));
    /**
     * Asks for the same permission pair, but handleBluetoothPermissions runs with requestLocation
     * false, so Bluetooth is not switched on and location services are really checked.
     */
    private final androidx.activity.result.ActivityResultLauncher connectPermissionsLauncher =
            registerForActivityResult(new RequestMultiplePermissions(), result -> onScanPermissionsDenied((Map) result));
    private final androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher =
            registerForActivityResult(new RequestPermission(), result -> onCameraPermissionResult((Boolean) result));
    /**
     * Started from openLocationSettings; on return, the location check and the readiness gate are
     * recomputed.
     */
    private final androidx.activity.result.ActivityResultLauncher locationSettingsLauncher =
            registerForActivityResult(new StartActivityForResult(), result -> onLocationSettingsResult((androidx.activity.result.ActivityResult) result));
    /**
     * Handed to AutoStartHelper.requestIfNeeded; its result is ignored.
     */
    private final androidx.activity.result.ActivityResultLauncher locationRequestLauncher =
            registerForActivityResult(new StartActivityForResult(), result -> ignoreActivityResult((androidx.activity.result.ActivityResult) result));
    /**
     * Runs the intent from AutoStartHelper.openSettings. Returning from it, with any result, marks
     * autostart as enabled when the preferences exist.
     */
    private final androidx.activity.result.ActivityResultLauncher intentLauncher =
            registerForActivityResult(new StartActivityForResult(), result -> onSettingsResultDone((androidx.activity.result.ActivityResult) result));

    // === UI event handlers ===

    private void onNavigationClick(View v) {
        // Toolbar navigation behaves exactly like the system back press.
        onBackStep();
    }

    /**
     * Runs once the setup stub inflates. It binds the same two variables as the root binding, so
     * the stub's views see the model and this fragment. It also re-checks the camera feature,
     * registers the controller's state receiver (undone in onDetach) and looks up the ViewAnimator
     * holding the step pages.
     */
    private void onStubInflated(ViewStub stub, View inflated) {
        ViewDataBinding stubBinding = DataBindingUtil.bind(inflated);
        // When bind yields null, the variable setup is skipped and only the receiver and flipper
        // steps run.
        if (stubBinding != null) {
            boolean hasCamera = context.getPackageManager()
                    .hasSystemFeature("android.hardware.camera.any");
            // INVISIBLE rather than GONE keeps the camera button's space in the layout.
            stateView.setCameraButtonVisibility(hasCamera ? View.VISIBLE : View.INVISIBLE);
            stubBinding.setVariable(BindingIds.switchOn, stateView);
            stubBinding.setVariable(BindingIds.switchOff, this);
        }
        viewModel.registerStateReceiver();
        flipper = (ViewAnimator) binding.getRoot().findViewById(ViewIds.view_flipper);
    }

    /**
     * Positive button of the autostart prompt; an empty app name throws. If openSettings returns
     * false, autostart is marked enabled at once. Otherwise the mark is left to
     * onSettingsResultDone or to the failure path in launchIntent.
     */
    private void onRationaleOk(DialogInterface dialog, int which) {
        if (appSettings.getAppName().isEmpty()) {
            throw new RuntimeException(
                    "Читай документацию! Добавление имени приложения :)");
        }
        boolean launched = AutoStartHelper.Companion.openSettings(requireActivity(), appSettings.getAppName(),
                intent -> launchIntent(intent));
        if (!launched) {
            presenter.enableAutoStart();
        }
    }

    /**
     * Declining the autostart prompt leaves through the activity's back handling, which reaches
     * onBackStep while backCallback is enabled.
     */
    private void onRationaleCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        requireActivity().onBackPressed();
    }

    /**
     * Grant button of the rationale shown after a denial; it asks again for the same single
     * permission.
     */
    private void onBluetoothRationaleOk(DialogInterface dialog, int which) {
        requestBluetoothLauncher.launch(getScanPermission());
    }

    private void onScanPermissionsGranted(Map<String, Boolean> permissions) {
        handleBluetoothPermissions(true, permissions);
    }

    private void onScanPermissionsDenied(Map<String, Boolean> permissions) {
        handleBluetoothPermissions(false, permissions);
    }

    /**
     * A grant refreshes the permission icon and enables the next control only when Bluetooth, the
     * scan permission and location services are all ready. A denial shows a non-cancelable
     * rationale; its Grant button asks again and Cancel simply closes it.
     */
    private void onBluetoothEnableResult(Boolean granted) {
        if (granted) {
            refreshPermissionCheck();
            boolean enabled = isBluetoothEnabled() && hasScanPermission() && isLocationEnabled();
            stateView.setCheckable(enabled).setClickable(enabled);
        } else {
            new AlertDialog.Builder(requireContext())
                    .setTitle(requireContext().getResources().getString(StringRes.permission_title))
                    .setMessage(requireContext().getResources().getString(StringRes.scan_permission_message))
                    .setPositiveButton(requireContext().getResources().getString(StringRes.grant_button),
                            (d, w) -> onBluetoothRationaleOk(d, w))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Relaunches through the launcher that matches requestLocation, so a retry comes back to the
     * same branch of handleBluetoothPermissions.
     */
    private void requestScanPermissions(boolean requestLocation,
                                        DialogInterface dialog, int which) {
        String[] perms;
        perms = new String[]{
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"
        };
        if (requestLocation) {
            scanPermissionsLauncher.launch(perms);
        } else {
            connectPermissionsLauncher.launch(perms);
        }
    }

    private void requestCameraPermission(DialogInterface dialog, int which) {
        cameraPermissionLauncher.launch("android.permission.CAMERA");
    }

    /**
     * Both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must map to true, and a missing key counts as
     * denied. Example: {SCAN=true, CONNECT=false} shows the rationale, whose Grant button repeats
     * the request with the same requestLocation flag.
     */
    private void handleBluetoothPermissions(boolean requestLocation,
                                            Map<String, Boolean> permissions) {
        Boolean scanGranted = permissions.get("android.permission.BLUETOOTH_SCAN");
        Boolean connectGranted = permissions.get("android.permission.BLUETOOTH_CONNECT");
        if (scanGranted != null && scanGranted && connectGranted != null && connectGranted) {
            if (requestLocation) {
                // Only the scanPermissionsLauncher path switches the adapter on after the grant.
                enableBluetooth();
            }
            refreshPermissionCheck();
            // With requestLocation true, location counts as satisfied without a check; otherwise
            // isLocationEnabled decides, and it reports true from API 31.
            boolean locationOk = requestLocation || isLocationEnabled();
            boolean enabled = isBluetoothEnabled() && hasScanPermission() && locationOk;
            stateView.setCheckable(enabled).setClickable(enabled);
        } else {
            new AlertDialog.Builder(requireContext())
                    .setTitle(requireContext().getResources().getString(StringRes.permission_title))
                    .setMessage(requireContext().getResources().getString(StringRes.bluetooth_permission_message))
                    .setPositiveButton(requireContext().getResources().getString(StringRes.grant_button),
                            (d, w) -> requestScanPermissions(requestLocation, d, w))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * A grant opens the QR sheet. A denial shows a rationale whose Grant button asks for the
     * camera permission again.
     */
    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            showQrSheet();
        } else {
            new AlertDialog.Builder(requireContext())
                    .setTitle(requireContext().getResources().getString(StringRes.permission_title))
                    .setMessage(requireContext().getResources().getString(StringRes.camera_permission_message))
                    .setPositiveButton(requireContext().getResources().getString(StringRes.grant_button),
                            (d, w) -> requestCameraPermission(d, w))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Returning from location settings refreshes only the location icon, then re-gates the next
     * control on all three checks.
     */
    private void onLocationSettingsResult(androidx.activity.result.ActivityResult result) {
        refreshLocationServiceCheck();
        boolean enabled = isBluetoothEnabled() && hasScanPermission() && isLocationEnabled();
        stateView.setCheckable(enabled).setClickable(enabled);
    }

    private static void ignoreActivityResult(androidx.activity.result.ActivityResult result) {
        // the result is not used
    }

    private void onSettingsResultDone(androidx.activity.result.ActivityResult result) {
        if (presenter != null) presenter.enableAutoStart();
    }

    /**
     * Handles one scan callback on the main thread. The entry is built from the command's MAC and
     * the name only.
     */
    private void onScanResult(boolean cancelled, ConnectCommand device,
                              String name, SignalInfo rssi) {
        DeviceEntry entry = new DeviceEntry(name, device.getMac(), "");
        // an entry without an address ends the scan: close the progress and show the result
        if (entry.getAddress().isEmpty()) {
            scanInProgress = false;
            // Closes the indeterminate progress dialog that startScan opened.
            DialogHelper.dismissIfShowing(requireActivity().getSupportFragmentManager());
            if (deviceAdapter != null) {
                // If at least one distinct device was found, the selection dialog opens; if none
                // was found, the not-found dialog offers a retry.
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
            // Each non-empty address is added once; the adapter ignores repeats of the same
            // address.
            deviceAdapter.addDevice(entry);
        }
    }

    /**
     * Cancel on the progress dialog calls connect on the client and frees startScan for another
     * run.
     */
    private void onScanCancelled(DialogInterface dialog, int which) {
        viewModel.getClient().connect();
        scanInProgress = false;
    }

    /**
     * Sets the model to the chosen address with an empty name, step 0 and mode 0. If Bluetooth is
     * off, the adapter is asked to turn on, and the connect is sent 500 ms later only if enable()
     * returned true; otherwise it goes out at once. Afterwards the pending address, the scan flag
     * and both device lists are cleared.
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
                viewModel.getClient().writeData(new ConnectCommand(item.getAddress()));
            }
            selectedAddress = null;
            scanInProgress = false;
            deviceAdapter.clear();
            deviceAdapter.clearDevices();
        }
    }

    /**
     * Cancel on the device list ends the scan state and forgets the found devices, so the next
     * scan starts from an empty list.
     */
    private void onDeviceDialogCancel(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
    }

    /**
     * The flag is reset before startScan, because its guard would otherwise make startScan return
     * at once.
     */
    private void onDeviceDialogRetry(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
        startScan();
    }

    /**
     * Reacts to items from the controller's error stream. The class check matches BondError
     * exactly, so subclasses are ignored. A non-retryable error empties the pending address, which
     * updateState treats like no choice, and disconnects the client.
     */
    private void onBondError(Exception e) {
        if (e.getClass().equals(BondError.class)) {
            if (!((BondError) e).isRetryable()) {
                selectedAddress = "";
                viewModel.getClient().disconnect();
            }
        }
    }

    /**
     * Logs an error that ends the bond error stream.
     */
    private static void logBondError(Throwable t) {
        Log.e("TAG", "BtButtonPreferenceMain: ", t);
    }

    /**
     * OK on the not-found dialog does the same cleanup as cancelling the device list.
     */
    private void onPermissionDeniedDismiss(DialogInterface dialog, int which) {
        scanInProgress = false;
        dialog.dismiss();
        deviceAdapter.clearDevices();
    }

    /**
     * Search again from the not-found dialog. The flag is cleared first so the guard in startScan
     * does not block the new scan.
     */
    private void onRetryDismissed(DialogInterface dialog, int which) {
        scanInProgress = false;
        deviceAdapter.clearDevices();
        startScan();
    }

    /**
     * When the sheet reports state 5, the reference is dropped, so the next showQrSheet builds a
     * fresh sheet.
     */
    private void onSheetStateChanged(View v, int newState) {
        if (newState == 5) {
            qrSheet = null;
        }
    }

    /**
     * Makes the QR result the pending address and runs updateState once. That either advances the
     * step or, at step 4, connects at once and hides the QR text. The found message is then shown,
     * and the sheet is closed and forgotten.
     */
    private void onDeviceSelected(String nameAndAddress) {
        selectedAddress = nameAndAddress;
        updateState();
        String msg = context.getResources().getString(StringRes.qr_device_found, nameAndAddress);
        stateView.setQrInfoVisibility(View.VISIBLE).setQrInfoText(msg);
        if (qrSheet != null) {
            qrSheet.dismiss();
        }
        qrSheet = null;
    }

    /**
     * The sheet opens only later, from onCameraPermissionResult, when the grant arrives.
     */
    public void scanQrCode() {
        cameraPermissionLauncher.launch("android.permission.CAMERA");
    }

    // === Helper methods ===

    private String getScanPermission() {
        // Chooses the permission that guards scanning for the platform level: BLUETOOTH_SCAN from
        // API 31, fine location on API 29 and 30, and coarse location below 29.
        if (Build.VERSION.SDK_INT >= 31) return "android.permission.BLUETOOTH_SCAN";
        return (Build.VERSION.SDK_INT >= 29)
                ? "android.permission.ACCESS_FINE_LOCATION"
                :"android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * Asks LocationPermissions about whatever permission getScanPermission picked for this level.
     */
    private boolean hasScanPermission() {
        return LocationPermissions.hasPermission(requireActivity(), getScanPermission());
    }

    private boolean isLocationEnabled() {
        // From API 31 this check reports true without consulting location services.
        if (Build.VERSION.SDK_INT >= 31) return true;
        LocationManager lm = (LocationManager) context.getSystemService("location");
        return LocationManagerCompat.isLocationEnabled(lm);
    }

    private boolean isBluetoothEnabled() {
        // Reads the adapter state from the system BluetoothManager on each call; nothing is
        // cached.
        return ((BluetoothManager) requireActivity()
                .getSystemService("bluetooth")).getAdapter().isEnabled();
    }

    public boolean enableBluetooth() {
        // Returns enable()'s result, which tells whether switching on has begun, not that the
        // adapter is already on. onDeviceChosen therefore waits before it connects.
        return ((BluetoothManager) requireActivity()
                .getSystemService("bluetooth")).getAdapter().enable();
    }

    /**
     * Shows the autostart prompt; unlike the permission rationales, it stays cancelable by tapping
     * outside.
     */
    private void showBluetoothRationale() {
        new AlertDialog.Builder(requireContext())
                .setTitle(requireContext().getResources().getString(StringRes.autostart_title))
                .setMessage(requireContext().getResources().getString(StringRes.autostart_message))
                .setPositiveButton(requireContext().getResources().getString(StringRes.autostart_button),
                        (d, w) -> onRationaleOk(d, w))
                .setNegativeButton(android.R.string.cancel,
                        (d, w) -> onRationaleCancel(d, w))
                .show();
    }

    private void startScan() {
        // A second call while a scan runs does nothing.
        if (scanInProgress) return;
        scanInProgress = true;
        // This non-cancelable progress dialog closes through its cancel button or through the
        // end-of-scan result.
        new DialogHelper.DialogBuilder(requireActivity(), requireActivity().getSupportFragmentManager(), null)
                .setCancelable(false)
                .setMessage(requireContext().getResources().getString(StringRes.scanning_message))
                .setIndeterminate(true)
                .addCancelButton()
                .setOnCancelClick((d, w) -> onScanCancelled(d, w))
                .show();
        // The scan runs for 5000 ms. Results arrive one by one through onScanResult, and a final
        // result with an empty address closes the progress dialog; results that arrive after the
        // user has left the screen are dropped.
        viewModel.getClient().startScan(5000L, (a, b, c, d) -> new Handler(Looper.getMainLooper()).post(() -> {
            // isAdded keeps onScanResult from calling requireActivity on a detached fragment,
            // where it would throw.
            if (isAdded()) onScanResult(a, b, c, d);
        }), null);
    }

    /**
     * The Bluetooth row is disabled and gets a check icon once Bluetooth is on; a null icon clears
     * the check.
     */
    private void refreshBluetoothCheck() {
        boolean btOn = isBluetoothEnabled();
        stateView.setEnabled(!btOn)
                .setStartIcon(btOn ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    /**
     * The permission row uses the same pattern, keyed on the scan permission.
     */
    private void refreshPermissionCheck() {
        boolean hasPerm = hasScanPermission();
        stateView.setSecondaryEnabled(!hasPerm)
                .setEndIcon(hasPerm ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    /**
     * The location row is hidden once location services are on, which from API 31 is always the
     * case.
     */
    private void refreshLocationServiceCheck() {
        boolean locOn = isLocationEnabled();
        stateView.setVisible(!locOn)
                .setTrailingIcon(locOn ? Integer.valueOf(ButtonIcons.ic_check) : null);
    }

    /**
     * Runs only while autostart is not yet enabled. AutoStartHelper may launch its own request
     * through locationRequestLauncher, and the autostart prompt appears each time onViewCreated
     * runs in that state.
     */
    private void requestLocationIfNeeded() {
        if (!presenter.isAutoStart()) {
            AutoStartHelper.Companion.requestIfNeeded(requireActivity(), locationRequestLauncher::launch);
            showBluetoothRationale();
        }
    }

    public void requestBluetoothPermissions() {
        // From API 31 both permissions go through connectPermissionsLauncher, so a grant re-checks
        // location without switching Bluetooth on. Below that, one location-type permission is
        // requested.
        if (Build.VERSION.SDK_INT >= 31) {
            connectPermissionsLauncher.launch(new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
            });
        } else {
            requestBluetoothLauncher.launch(getScanPermission());
        }
    }

    public void connectToSavedDevice() {
        // A fresh choice takes precedence over the last stored button; with neither, nothing is
        // sent.
        String addr = selectedAddress != null ? selectedAddress : presenter.getLastButton();
        if (addr != null) viewModel.getClient().writeData(new ConnectCommand(addr));
    }

    public void openLocationSettings() {
        locationSettingsLauncher.launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public void requestBluetoothEnable() {
        // From API 31 Bluetooth is switched on only after both permissions are granted, through
        // the scanPermissionsLauncher path. Below that, enable() is called directly.
        if (Build.VERSION.SDK_INT >= 31) {
            scanPermissionsLauncher.launch(new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
            });
        } else {
            enableBluetooth();
        }
    }

    /**
     * Built once per view around deviceAdapter, so the list fills while the dialog is hidden and
     * onScanResult only has to show it. Tapping a row calls onDeviceChosen, and tapping outside
     * does not dismiss the dialog.
     */
    private AlertDialog createDeviceDialog() {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireContext().getResources().getString(StringRes.device_list_title))
                .setAdapter(deviceAdapter, (d, p) -> onDeviceChosen(d, p))
                .setNegativeButton(android.R.string.cancel, (d, w) -> onDeviceDialogCancel(d, w))
                .setNeutralButton(requireContext().getResources().getString(StringRes.search_again),
                        (d, w) -> onDeviceDialogRetry(d, w))
                .setCancelable(false)
                .create();
    }

    private io.reactivex.rxjava3.disposables.Disposable createBondObservable() {
        // Subscribes to the controller's error stream on the io scheduler. Items are cast to
        // Exception for onBondError, and a stream error goes to logBondError.
        return viewModel.getErrorStream()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(result -> onBondError((Exception) result),
                        result -> logBondError((Throwable) result));
    }

    /**
     * Shown when a scan ends with no devices. Both buttons reset the scan state and clear the
     * lists; Search again also starts a new scan.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(requireContext().getResources().getString(StringRes.not_found_title))
                .setMessage(requireContext().getResources().getString(StringRes.not_found_message))
                .setPositiveButton(android.R.string.ok,
                        (d, w) -> onPermissionDeniedDismiss(d, w))
                .setNeutralButton(requireContext().getResources().getString(StringRes.search_again),
                        (d, w) -> onRetryDismissed(d, w))
                .show();
    }

    /**
     * Delayed half of onDeviceChosen: if enable() did not start, no connect is sent.
     */
    private void connectDelayed(boolean enableStarted, DeviceEntry item) {
        if (enableStarted) {
            viewModel.getClient().writeData(new ConnectCommand(item.getAddress()));
        }
    }

    private void showQrSheet() {
        // A sheet from an earlier call is reused; the reference is dropped when the sheet reports
        // state 5 or a device is chosen.
        if (qrSheet == null) {
            createQrSheet();
        }
        qrSheet.show(getParentFragmentManager(), "ScanQrBottomSheet");
    }

    private void createQrSheet() {
        // The sheet gets the injected context, and its callbacks lead back into onDeviceSelected
        // and onSheetStateChanged.
        qrSheet = new QrScanSheet()
                .setContext(context)
                .setOnDeviceSelected(nameAndAddress -> onDeviceSelected(nameAndAddress))
                .setOnStateChanged((v, newState) -> onSheetStateChanged(v, newState));
    }

    // === State machine ===

    public void updateState() {
        // Step 0 jumps to step 2 when Bluetooth, permission and location are all ready; otherwise
        // it goes to step 1 with the next control disabled. Step 4 starts a scan, falls back to
        // step 1 when Bluetooth is off, or connects the pending address. Any other step just adds
        // one, so step 2 becomes step 3.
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
                    // Connecting resets the model to step 0 and mode 0, clears the pending address
                    // so it is not sent twice, and hides the QR text.
                    stateView.setAddress(selectedAddress)
                            .setStep(0)
                            .setMode(0);
                    viewModel.getClient().writeData(new ConnectCommand(selectedAddress));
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
        // Button visibility always follows the new step.
        updateProgressIndicator();
    }

    public void onBackStep() {
        // In mode 1, the ViewAnimator walks back one page with reversed slide animations, and the
        // flow exits from the first page. In other modes the flow exits at once.
        if (stateView.getMode() == 1) {
            flipper.setInAnimation(context, AnimationIds.slide_in_left);
            flipper.setOutAnimation(context, AnimationIds.slide_out_right);
            // Pages are indexed 0 to 4 like the steps; any other index changes nothing.
            switch (flipper.getDisplayedChild()) {
                case 0: {
                    exitFlow();
                    break;
                }
                case 1: {
                    flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
                    // Forward animations are restored at once here, ahead of the delayed reset.
                    flipper.setInAnimation(requireActivity(), AnimationIds.slide_in_right);
                    flipper.setOutAnimation(requireActivity(), AnimationIds.slide_out_left);
                    stateView.setNextButtonText(context.getResources().getString(StringRes.start_button))
                            .setClickable(true)
                            .setNextButtonVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    // From page 2 with everything ready, page 1 is skipped and the flow goes
                    // straight to page 0. Otherwise each check row is refreshed, the next control
                    // is disabled for any failing check, and the flow returns to page 1.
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
                    // Going from page 4 back to page 3 hides the next control, matching what
                    // updateProgressIndicator gives step 3.
                    stateView.setNextButtonVisibility(View.GONE);
                    break;
                }
            }
        } else {
            exitFlow();
        }
        // Forward animations are put back 400 ms later. resetAnimations swallows any error, such
        // as a null flipper or a detached fragment.
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetAnimations(), 400L);
        try {
            // The step mirrors the shown page; the empty catch covers a flipper that was never
            // assigned.
            stateView.setStep(flipper.getDisplayedChild());
        } catch (Exception e) {
        }
        updateProgressIndicator();
    }

    private void updateProgressIndicator() {
        // In mode 1, step 0 hides back, step 3 hides next, and steps 1, 2 and 4 show both; other
        // steps leave the buttons unchanged. Any mode other than 1 hides both.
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
            flipper.setInAnimation(requireActivity(), AnimationIds.slide_in_right);
            flipper.setOutAnimation(requireActivity(), AnimationIds.slide_out_left);
        } catch (Exception ignored) {
        }
    }

    public void exitFlow() {
        // Resets the model to step 0 in mode 1 with the start label and removes the page
        // animations. backCallback is disabled before onBackPressed so the press reaches the next
        // handler instead of coming back to onBackStep.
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
        requireActivity().onBackPressed();
    }

    private void launchIntent(Intent intent) {
        try {
            // If launching the settings intent throws, autostart is marked enabled right away, and
            // the message is logged when present.
            intentLauncher.launch(intent);
        } catch (Exception e) {
            presenter.enableAutoStart();
            if (e.getMessage() != null) LogHub.Companion.debug(e.getMessage());
        }
    }

    // === Fragment lifecycle ===

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because viewModel, presenter, context and appSettings are
        // read right after it and in the later lifecycle methods.
        ComponentHolder.getDefaultInjector().injectPresenter(this);

        binding = ScreenBinding.inflate(inflater, container, false);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        // The model comes from the controller; its callback is registered here and unregistered in
        // onDestroy.
        stateView = viewModel.getButtonModel();
        stateView.registerCallback();
        // The listener is set before onViewCreated may inflate the stub.
        binding.stubProxy.setOnInflateListener((stub, view) -> onStubInflated(stub, view));
        // A saved address from the model becomes the pending choice, so step 4 can connect without
        // a new scan.
        selectedAddress = stateView.getSavedAddress();
        // switchOn holds the model and switchOff holds this fragment; onStubInflated binds the
        // same pair.
        binding.setVariable(BindingIds.switchOn, stateView);
        binding.setVariable(BindingIds.switchOff, this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen with a stored button switches the model to mode 0.
        String lastButton = presenter.getLastButton();
        if (lastButton != null && !lastButton.isEmpty()) {
            stateView.setMode(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = requireActivity().getWindow();
        if (window != null) {
            // Status and navigation bars take the screen's background color.
            window.setStatusBarColor(ContextCompat.getColor(requireContext(), ColorResources.background));
            window.setNavigationBarColor(ContextCompat.getColor(requireContext(), ColorResources.background));
        }
        String lastButton = presenter.getLastButton();
        // The setup pages are inflated only when no button is stored and the stub is still
        // pending. Camera visibility is set before inflation and again in onStubInflated.
        if (lastButton == null || lastButton.isEmpty()) {
            if (binding.stubProxy.getViewStub() != null) {
                boolean hasCamera = context.getPackageManager()
                        .hasSystemFeature("android.hardware.camera.any");
                stateView.setCameraButtonVisibility(hasCamera ? View.VISIBLE : View.INVISIBLE);
                ((ViewStub) binding.getRoot().findViewById(ViewIds.stub)).inflate();
                Animation anim = AnimationUtils.loadAnimation(
                        requireActivity().getApplicationContext(), AnimationIds.pulse);
                // Starts the pulse animation on the permission icon inside the just-inflated
                // pages.
                ImageView imageView = binding.getRoot().findViewById(ViewIds.iv_perm_icon);
                imageView.startAnimation(anim);
            }
        }
        stateView.refresh();
        requestLocationIfNeeded();
        // The progress indicator is hidden only when the controller reports no connection in
        // progress.
        boolean connecting = viewModel.isConnecting();
        if (!connecting) {
            stateView.setProgressVisibility(View.INVISIBLE);
        }
        // The subscription lives in the composite until onDestroy clears it.
        subscribeBond();
        // Mode follows the stored button: 0 when one exists, and otherwise 1, which turns on
        // page-by-page back navigation.
        if (lastButton != null && !lastButton.isEmpty()) {
            stateView.setMode(0);
        } else {
            stateView.setMode(1);
        }
        // Embedded use hides this screen's toolbar and borrows the activity title, saving the old
        // one for onDestroy.
        if (appSettings.isEmbedded()) {
            CharSequence title = requireActivity().getTitle();
            savedTitle = title.toString();
            binding.toolbar.setVisibility(View.GONE);
            requireActivity().setTitle(requireContext().getResources()
                    .getString(StringRes.screen_title));
        }
        // The three check rows show the current state each time the view is created.
        refreshBluetoothCheck();
        refreshPermissionCheck();
        refreshLocationServiceCheck();
        // onScanResult, onDeviceChosen and the dialog handlers use these two objects, so they must
        // exist before a scan can start.
        deviceAdapter = new DeviceListAdapter(requireActivity(), new ArrayList<>());
        deviceDialog = createDeviceDialog();
        // An existing connection is stopped when the screen opens.
        if (viewModel.isConnectedNow()) {
            viewModel.getClient().stop();
        }
        // Tied to the view lifecycle owner, so the dispatcher removes the callback when the view
        // is destroyed.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackStep();
            }
        };
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backCallback);
        // Button visibility is set once mode and step are final.
        updateProgressIndicator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before onCreateView injected its fields.
        if (appSettings != null && appSettings.isEmbedded()) {
            requireActivity().setTitle(savedTitle);
        }
        // clear disposes the bond subscription and leaves the composite usable.
        disposables.clear();
        if (stateView != null) stateView.unregisterCallback();
        qrSheet = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disables back handling and unregisters the controller's receiver registered in
        // onStubInflated.
        if (backCallback != null) backCallback.setEnabled(false);
        if (viewModel != null) viewModel.unregisterReceiver();
    }

    private void subscribeBond() {
        // Adds the disposable from createBondObservable to the composite.
        disposables.addAll(createBondObservable());
    }
}
