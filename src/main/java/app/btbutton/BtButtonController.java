/*
 * Connects one Bluetooth button client to a dialog view model, to system notifications and to the
 * presenter's event subjects. The constructor builds the client, stops it and attaches a logger.
 * It then creates the presenter and only after that registers the client callbacks and the
 * view-model bindings. Client events arrive in onState, onClick, onBatteryLevel and onError. These
 * update the shared connected and lastConnectedNotified flags, post notifications gated by the
 * per-button NotifySettings, and pass each event on to the matching presenter subject. A
 * property-change callback on the view model reacts to the connecting text by switching the
 * status, reconnect and layout settings.
 */
package app.btbutton;

import app.button.ClickType;
import app.button.ConnectionState;

import app.BindingIds;
import app.logging.BtLogger;
import app.core.ButtonIcons;
import app.core.NotificationIcons;
import app.core.StringRes;

import app.notify.NotificationChannelHelper;
import app.notify.NotifySettings;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.databinding.Observable;

import app.bluetooth.BleClientBuilder;
import app.bluetooth.BtButtonResultCreate;

import app.model.ConnectDialogModel;

import app.permission.LocationPermissions;

import org.json.JSONException;

// The client is quanovik.multiplatform.library.BtButtonController, named in full below.

import app.callback.BleListener;
import progress.ProgressInfo;

public class BtButtonController {
    private final ConnectDialogModel viewModel;
    /**
     * Set true on CONNECT. CONNECTION, BLUETOOTH_ON and the default states clear it. AIRPLANE_MODE
     * or BLUETOOTH_OFF clear it only when they also post a loss notice. isConnecting returns this
     * flag, while isConnectedNow asks the device manager instead.
     */
    private boolean connected = false;
    private BroadcastReceiver stateReceiver;
    private ConnectionState state;
    private Context context;
    private BtButtonPrefs prefs;
    private NotificationChannelHelper channelHelper;
    private BleListener connectListener;
    private BtButtonStatePresenter presenter;
    /**
     * Has three states. null means no connection has been seen, or one was reset by a default
     * state. false means connected with its loss not yet notified. true means the loss was
     * notified. Trace: CONNECT sets false; CONNECTION posts a loss notice and sets true; the next
     * CONNECT posts a reconnect notice and sets false again.
     */
    private Boolean lastConnectedNotified = null;
    private BtLogger callbacks;
    private BtButtonResultCreate deviceManager;
    /**
     * The library client is named in full because its simple name is the same as this class.
     */
    private quanovik.multiplatform.library.BtButtonController button;

    public BtButtonController(int buttonId, Context context, BtButtonPrefs prefs, BtLogger callbacks) {
        this.callbacks = callbacks;
        viewModel = new ConnectDialogModel(context);
        this.context = context;
        this.prefs = prefs;
        // The channel helper exists only above API 25, so it stays null on older devices. Every
        // use of it checks the version again first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            channelHelper = new NotificationChannelHelper(context, prefs);
        }
        String name = context.getResources().getString(StringRes.deviceName);
        // The client is built for the given button id, with the display name taken from resources.
        // getBtButton then supplies the library client that every callback below is attached to.
        deviceManager = new BleClientBuilder(context, buttonId, name, true).build();
        button = deviceManager.getBtButton();
        callbacks.logTagged("bt", deviceManager.toString());
        // Nothing in this class starts the client again. It only attaches listeners to it and
        // reads isRunning through the device manager.
        button.stop();
        button.withLogger(callbacks::logTagged);
        // The presenter must exist before bindClient runs, because bindClient takes method
        // references to the presenter's subjects. A null presenter there would throw.
        presenter = new BtButtonStatePresenter(context, viewModel, prefs);
        bindClient();
        initBindings();
    }

    private String getScanPermission() {
        // Picks the permission that gates scanning. API 31 and above uses BLUETOOTH_SCAN, API 29
        // and 30 use fine location, and anything older uses coarse location.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN :
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private NotifySettings getNotifySettings() {
        // Reads the options of the last saved button. If no address is saved, the key ends in
        // "null" and the defaults come back.
        return prefs.getNotifySettings(prefs.getLastButton());
    }

    private Notification.Builder createNotificationBuilder(String channelId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel-id builder exists only from API 26; older versions fall back to the
            // deprecated constructor.
            // (no NotificationSupport class in the tree: nothing to prepare)
            builder = NotificationHelper.createBuilder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // Android does not post a notification without a small icon, so each builder gets one
        // here.
        builder.setSmallIcon(NotificationIcons.smallIcon);
        return builder;
    }

    private void initChannelAndListener() {
        // If reading the stored JSON fails while creating channels, the error is only printed, so
        // the listener below is still assigned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                channelHelper.createChannels(prefs.getLastButton());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Must be set before bindClient passes it to withConnect. Otherwise the client would
        // receive a null listener.
        connectListener = this::onState;
    }

    /**
     * These static accessors take the controller explicitly and are used from the anonymous
     * callback and receiver classes below.
     */
    private static ConnectDialogModel getModel(BtButtonController button) {
        return button.viewModel;
    }

    private static void setConnected(BtButtonController button, Boolean enabled) {
        button.updateButtonVisibility(enabled);
    }

    private static void setDisplayNames(BtButtonController button, String address, String name) {
        button.applyNames(address, name);
    }

    private static boolean hasBluetoothPermission(BtButtonController button) {
        // Despite the name, this checks the scan permission chosen by getScanPermission. On API 31
        // and above that is BLUETOOTH_SCAN.
        return button.hasLocationPermission();
    }

    private static boolean isLocationAvailable(BtButtonController button) {
        return button.isLocationEnabled();
    }

    private boolean hasLocationPermission() {
        return LocationPermissions.hasPermission(context, getScanPermission());
    }

    private boolean isLocationEnabled() {
        // On API 31 and above this returns true without querying LocationManager. Below that it
        // reports the system location switch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    private boolean isBluetoothEnabled() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled();
    }

    /**
     * The state is stored first so that getState already holds it when the flag logic runs. It is
     * then always published to the presenter last, after any notification has been posted.
     */
    private void onState(ConnectionState state) {
        this.state = state;
        switch (state) {
            case CONNECT:
                onConnect();
                break;
            case CONNECTION:
            case BLUETOOTH_ON:
                onConnection();
                break;
            case AIRPLANE_MODE:
            case BLUETOOTH_OFF:
                onAirplaneOrBtOff();
                break;
            default:
                // Any other state, such as a disconnect, resets the flags. A later CONNECT then
                // posts no reconnect notice, because no loss was notified.
                connected = false;
                lastConnectedNotified = null;
                break;
        }
        presenter.getStateSubject().onNext(state);
    }

    private void onClick(ClickType type) {
        // The alert runs only when the click type matches the stored action for the last button.
        // The click itself is always published.
        handleClick(type, this::notifyAlert);
        presenter.getClickSubject().onNext(type);
    }

    private void onBatteryLevel(int percent) {
        // The threshold includes 20: a report of 20 notifies, 21 does not. Every report at or
        // below it posts again, replacing the earlier notice because the notification id is fixed.
        if (percent <= 20) {
            notifyBattery(percent);
        }
        presenter.getBatterySubject().onNext(percent);
    }

    private void onError(Exception exception) {
        presenter.getErrorSubject().onNext(exception);
    }

    private static void logProgress(ProgressInfo progress) {
        android.util.Log.d("progressConnectToDevice",
                "progress: " + progress.getCurrent() + "/" + progress.getTotal());
    }

    private void notifyAlert() {
        // The alert is suppressed while the prefs scanning flag is set, and whenever the alert
        // option is off.
        if (!prefs.isScanning() && getNotifySettings().alert.state) {
            // getNotificationText returns the channel id for the "alert" type, or null before API
            // 26, where the builder takes no channel.
            Notification.Builder builder = createNotificationBuilder(getNotificationText("alert"));
            builder.setContentText("Нажата тревожная кнопка Приток-ВТК-01")
                    .setVibrate(new long[]{300, 300, 300, 300, 300, 300, 300, 300});
            showNotification(builder);
        }
    }

    private void notifyBattery(int percent) {
        if (getNotifySettings().battery.state) {
            Notification.Builder builder = createNotificationBuilder(getNotificationText("battery"));
            builder.setContentText("Приток-ВТК-01 уровень заряда батареи " + percent + "%");
            showNotification(builder);
        }
    }

    private void notifyReconnected() {
        if (getNotifySettings().reconnect.state) {
            Notification.Builder builder = createNotificationBuilder(getNotificationText("reconnect"));
            builder.setContentText("Приток-ВТК-01 подключение восстановлено");
            showNotification(builder);
        }
    }

    private void notifyConnectionLost() {
        if (getNotifySettings().connectLoss.state) {
            Notification.Builder builder = createNotificationBuilder(getNotificationText("connect_loss"));
            builder.setContentText("Приток-ВТК-01 сигнал потерян...");
            showNotification(builder);
        }
    }

    private void showNotification(Notification.Builder builder) {
        // All four notice types share one fixed id, so each new notification replaces whichever
        // one is showing.
        NotificationManagerCompat.from(context).notify(15112011, builder.build());
    }

    private void updateNameDisplay(String icon) {
        // A zero reading counts as no value
        if (icon != null) {
            // The percent sign is stripped only for the test; the original text is kept. Example:
            // "0%" becomes "0" and is blanked, while "45%" passes and is kept as "45%".
            String clean = icon.replace("%", "").trim();
            if (clean.equals("0") || clean.equals("0%")) {
                icon = "";
            }
        }
        try {
            String currentName = viewModel.getMessage();
            // A non-empty message already in the view model overrides the argument, including a
            // blanked zero.
            if (!currentName.isEmpty()) {
                icon = currentName;
            }
            if (icon != null && !icon.isEmpty()) {
                viewModel.setMessageEmpty(false);
                viewModel.setMessageIcon(Integer.MIN_VALUE);
            } else {
                viewModel.setMessageEmpty(true);
                viewModel.setMessageIcon(ButtonIcons.emptyIcon);
                // Updating with 0 leaves the message text alone and only switches the battery icon
                // to unknown.
                presenter.updateBatteryIcon(0);
            }
        } catch (Exception ignored) {
        }
    }

    private void updateAddressDisplay(String address) {
        try {
            String currentAddress = viewModel.getSubtitle();
            // As with the name, an address already in the view model overrides the argument. An
            // empty result shows the empty marker and the no-signal icon.
            if (!currentAddress.isEmpty()) {
                address = currentAddress;
            }
            if (address != null && !address.isEmpty()) {
                viewModel.setSubtitleEmpty(false);
                viewModel.setSubtitleIcon(Integer.MIN_VALUE);
            } else {
                viewModel.setSubtitleEmpty(true);
                viewModel.setSubtitleIcon(ButtonIcons.emptyIcon);
                viewModel.setIconRes(ButtonIcons.signalNone);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindClient() {
        // Runs first so that connectListener is assigned before withConnect receives it.
        initChannelAndListener();
        button.withConnect(connectListener)
                .withPressButton(this::onClick)
                .withBatteryReport(this::onBatteryLevel)
                .withRssiLevel(presenter.getSignalSubject()::onNext)
                .withDeviceInfo(presenter.getDeviceSubject()::onNext)
                .withCallback(this::onError)
                .withProgress(BtButtonController::logProgress);
    }

    private void onAirplaneOrBtOff() {
        // Acts only when a connection was seen and its loss is not yet notified. In every other
        // case connected is left unchanged.
        if (lastConnectedNotified != null && !lastConnectedNotified) {
            notifyConnectionLost();
            lastConnectedNotified = true;
            connected = false;
        }
    }

    private void runIfNotNull(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    private void updateButtonVisibility(Boolean connected) {
        // A null argument means the adapter is asked directly. Example: STATE_TURNING_ON passes
        // true, which clears bluetoothOff and sets the Bluetooth icon; false sets the icon to
        // null.
        boolean connectedState = connected != null ? connected : isBluetoothEnabled();
        viewModel.setBluetoothOff(!connectedState).setBluetoothIcon(connectedState ? Integer.valueOf(ButtonIcons.bluetoothIcon) : null);
    }

    private void initBindings() {
        // No state has usually arrived yet at construction, so the text is "" and the layout mode
        // starts at 0.
        String connectStateName = getState() != null ? getState().getValue() : "";
        String lastButton = prefs.getLastButton();
        // Zero columns when a last button address is saved, one column otherwise.
        int columnsCount = lastButton != null && !lastButton.isEmpty() ? 0 : 1;
        viewModel.setConnectingText(connectStateName).setHint(lastButton)
                .setLayoutMode(connectStateName.equals(ConnectionState.CONNECTION.getValue()) || connectStateName.equals(ConnectionState.BLUETOOTH_ON.getValue()) ? 1 : 0)
                .setColumns(columnsCount);
        viewModel.setCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to the subtitle, message or connecting text applies the names again
                // through updateAddressDisplay and updateNameDisplay.
                if (propertyId == BindingIds.subtitle || propertyId == BindingIds.message || propertyId == BindingIds.connectingText) {
                    setDisplayNames(BtButtonController.this, ((ConnectDialogModel) sender).getSubtitle(), ((ConnectDialogModel) sender).getMessage());
                }
                if (propertyId == BindingIds.connectingText) {
                    String connectState = ((ConnectDialogModel) sender).getConnectingText();
                    if (connectState.equals(ConnectionState.CONNECT.getValue()) || connectState.equals(ConnectionState.CONNECTION.getValue()) || connectState.equals(ConnectionState.BLUETOOTH_ON.getValue())) {
                        getModel(BtButtonController.this).setStatusVisibility(View.VISIBLE);
                        // In the connecting and Bluetooth-on states, the message and subtitle are
                        // cleared before the names are applied, so both displays fall back to
                        // their empty markers.
                        if (connectState.equals(ConnectionState.CONNECTION.getValue()) || connectState.equals(ConnectionState.BLUETOOTH_ON.getValue())) {
                            getModel(BtButtonController.this).setMessage("").setSubtitle("");
                            setDisplayNames(BtButtonController.this, "", "");
                        } else {
                            BtButtonController instance = BtButtonController.this;
                            setDisplayNames(BtButtonController.this, getModel(instance).getSubtitle(), getModel(BtButtonController.this).getMessage());
                        }
                    } else {
                        getModel(BtButtonController.this).setStatusVisibility(View.INVISIBLE);
                    }
                    // Switches to layout 1 only from mode 0. Trace: mode 0 with CONNECTION gives
                    // 1; a further CONNECTION text change while in mode 1 gives 0.
                    if ((connectState.equals(ConnectionState.CONNECTION.getValue()) || connectState.equals(ConnectionState.BLUETOOTH_ON.getValue())) && getModel(BtButtonController.this).getMode() == 0) {
                        getModel(BtButtonController.this).setLayoutMode(1);
                    } else {
                        getModel(BtButtonController.this).setLayoutMode(0);
                    }
                    // The reconnect control is shown only for the two disconnect states and is
                    // hidden for all others.
                    if (connectState.equals(ConnectionState.DISCONNECT.getValue()) || connectState.equals(ConnectionState.DISCONNECT_BY_DEVICE.getValue())) {
                        getModel(BtButtonController.this).setReconnectVisibility(View.VISIBLE);
                    } else {
                        getModel(BtButtonController.this).setReconnectVisibility(View.GONE);
                    }
                }
            }
        });
        viewModel.registerCallback();
    }

    private void applyNames(String address, String name) {
        updateAddressDisplay(address);
        updateNameDisplay(name);
    }

    private void onConnect() {
        connected = true;
        // A reconnect notice is posted only after a loss was notified. Setting false afterwards
        // arms the next loss notice.
        if (lastConnectedNotified != null && lastConnectedNotified) {
            notifyReconnected();
        }
        lastConnectedNotified = false;
        if (prefs.getLastButton() != null && !prefs.getLastButton().isEmpty()) {
            viewModel.setColumns(0);
        }
    }

    private void onConnection() {
        // At most one loss notice is posted per connection. connected and the column count are
        // reset regardless.
        if (lastConnectedNotified != null && !lastConnectedNotified) {
            notifyConnectionLost();
            lastConnectedNotified = true;
        }
        connected = false;
        viewModel.setColumns(0);
    }

    private String getNotificationText(String type) {
        try {
            // Returns the channel id for the last button and the given type on API 26 and above.
            // Older versions get null, and so does a JSON failure.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? channelHelper.getChannelId(prefs.getLastButton(), type) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getConnectStream() {
        return presenter.getStateSubject();
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getErrorStream() {
        return presenter.getErrorSubject();
    }

    public BtLogger getCallbacks() {
        return callbacks;
    }

    public boolean isConnectedNow() {
        // Reports whether the device manager is running, which is separate from the connected flag
        // returned by isConnecting.
        return deviceManager.isRunning();
    }

    public boolean isConnecting() {
        return connected;
    }

    public void unregisterReceiver() {
        // Any exception is swallowed. Android throws for a receiver that is not registered, so
        // calling this twice or before registerStateReceiver has no effect.
        try {
            context.unregisterReceiver(stateReceiver);
        } catch (Exception ignored) {
        }
    }

    public void handleClick(ClickType type, Runnable callback) {
        // Stored actions are 0 for a single click, 1 for a double click and 2 for a long click.
        // With nothing stored, prefs returns 1, so only DOUBLE_CLICK runs the callback.
        int action = prefs.getButtonAction(prefs.getLastButton());
        switch (type) {
            case ONCE_CLICK:
                if (action == 0) {
                    runIfNotNull(callback);
                }
                break;
            case DOUBLE_CLICK:
                if (action == 1) {
                    runIfNotNull(callback);
                }
                break;
            case LONG_CLICK:
                if (action == 2) {
                    runIfNotNull(callback);
                }
                break;
        }
    }

    public void registerStateReceiver() {
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent != null) {
                    // Only the two transitional states are handled. STATE_ON, STATE_OFF and the
                    // ERROR default leave the view model unchanged.
                    int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (extra == BluetoothAdapter.STATE_TURNING_ON) {
                        setConnected(BtButtonController.this, true);
                        // Scanning and clicking are both enabled only when the scan permission is
                        // held and location is on.
                        getModel(BtButtonController.this)
                                .setScanEnabled(hasBluetoothPermission(BtButtonController.this) && isLocationAvailable(BtButtonController.this))
                                .setClickable(hasBluetoothPermission(BtButtonController.this) && isLocationAvailable(BtButtonController.this));
                    } else if (extra == BluetoothAdapter.STATE_TURNING_OFF) {
                        setConnected(BtButtonController.this, false);
                        getModel(BtButtonController.this).setScanEnabled(false);
                        // While Bluetooth turns off, scanning is disabled, but the control stays
                        // clickable unless the status is 1.
                        getModel(BtButtonController.this).setClickable(getModel(BtButtonController.this).getStatus() != 1);
                    }
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public quanovik.multiplatform.library.BtButtonController getClient() {
        return button;
    }

    public ConnectDialogModel getButtonModel() {
        return viewModel;
    }

    public NotificationChannelHelper getChannelHelper() {
        return channelHelper;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getClickStream() {
        return presenter.getClickSubject();
    }

    public ConnectionState getState() {
        // Null until the client reports its first state.
        return state;
    }
}
