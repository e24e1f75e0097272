/*
 * Turns Bluetooth button events into view-model updates. It holds six PublishSubjects that the
 * controller feeds. Four of them (signal, device, state and error) are subscribed in the
 * constructor and handled on the Android main thread; click and battery are only exposed to
 * outside subscribers. The handlers write to the shared ConnectDialogModel and read or save the
 * last button preference. updateBatteryIcon is also called directly, both by the controller and
 * from device info.
 */
package app.btbutton;

import app.button.ConnectionState;
import app.button.DeviceInfo;
import app.button.SignalInfo;

import app.core.ButtonIcons;
import app.core.StringRes;

import android.content.Context;
import android.view.View;

import app.model.ConnectDialogModel;

import quanovik.multiplatform.library.BondError;
import quanovik.multiplatform.library.ConnectError;
import quanovik.multiplatform.library.LogHub;

public class BtButtonStatePresenter {
    /**
     * Collects the four subscriptions made in subscribeStreams.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private final io.reactivex.rxjava3.subjects.PublishSubject signalSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final io.reactivex.rxjava3.subjects.PublishSubject deviceSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final io.reactivex.rxjava3.subjects.PublishSubject clickSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final io.reactivex.rxjava3.subjects.PublishSubject batterySubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final io.reactivex.rxjava3.subjects.PublishSubject stateSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final io.reactivex.rxjava3.subjects.PublishSubject errorSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final Context context;
    private final ConnectDialogModel controller;
    private final BtButtonPrefs prefs;

    public BtButtonStatePresenter(Context context, ConnectDialogModel model, BtButtonPrefs prefs) {
        this.context = context;
        this.controller = model;
        this.prefs = prefs;
        subscribeStreams();
    }

    private void setFirmwareVersion(String data) {
        try {
            // Takes the text after the first "_AV" marker. Example: "X_AV1.2" gives "v1.2".
            // Without the marker indexOf is -1, so the first two characters are dropped; a null
            // input throws and leaves the title unchanged.
            String version = data.substring(data.indexOf("_AV") + 3);
            controller.setTitle("v" + version);
        } catch (Exception e) {
        }
    }

    private static void logError(Throwable throwable) {
        android.util.Log.e("TAG", "BtButtonPreferenceMain: ", throwable);
    }

    private void onDeviceInfo(DeviceInfo info) {
        if (info != null) {
            // An empty address shows the connect-failed layout. A real address is saved as the
            // last button, and setting the CONNECT text triggers the controller's binding
            // callback.
            if (info.getAddress().isEmpty()) {
                String lastButton = prefs.getLastButton();
                // Zero columns when a last button address is saved, one column otherwise.
                int columns = lastButton != null && !lastButton.isEmpty() ? 0 : 1;
                controller.setOffset(4)
                        .setColumns(columns)
                        .setLayoutMode(1)
                        .setPaddingTop(0)
                        .setHeight(0)
                        .setActionLabel(context.getResources().getString(StringRes.connectFailedText));
            } else {
                LogHub.Companion.debug(info.toString());
                prefs.saveLastButton(info.getAddress());
                controller.setConnectingText(ConnectionState.CONNECT.getValue()).setHint(info.getAddress());
                setFirmwareVersion(info.getFirmware());
                updateBatteryIcon(info.getBattery());
            }
        } else {
            String lastButton = prefs.getLastButton();
            int columns = lastButton != null && !lastButton.isEmpty() ? 0 : 1;
            // A null info value shows the no-device layout, with offset 0 and height 8.
            controller.setOffset(0)
                    .setColumns(columns)
                    .setLayoutMode(1)
                    .setPaddingTop(0)
                    .setHeight(8)
                    .setActionLabel(context.getResources().getString(StringRes.noDeviceText));
        }
    }

    private static void logStreamError(Throwable throwable) {
        android.util.Log.e("TAG", "BtButtonPreferenceMain: ", throwable);
    }

    private void onStateChange(ConnectionState state) {
        String text = controller.getConnectingText();
        // A repeated device-side disconnect is not written again
        if (!text.equals(ConnectionState.DISCONNECT_BY_DEVICE.getValue()) || state != ConnectionState.DISCONNECT_BY_DEVICE) {
            // Every other combination is written. For example, DISCONNECT_BY_DEVICE following
            // CONNECT is written.
            controller.setConnectingText(state.getValue());
        }
    }

    private static void logStateError(Throwable throwable) {
        android.util.Log.e("TAG", "BtButtonPreferenceMain: ", throwable);
    }

    private void onErrorEvent(Exception exception) {
        // The check matches the exact class, so subclasses are not handled. A bond error that
        // cannot be retried clears the saved address through "unbond" and resets the view to the
        // no-device layout.
        if (exception.getClass().equals(BondError.class) && !((BondError) exception).isRetryable()) {
            prefs.saveLastButton("unbond");
            controller.setPrimaryVisibility(View.GONE)
                    .setTitle("")
                    .setHint("")
                    .setPaddingTop(0)
                    .setColumns(1)
                    .setOffset(0)
                    .setHeight(8)
                    .setActionLabel(context.getResources().getString(StringRes.noDeviceText))
                    .setClickable(true);
        }
        // A connect error shows the same connect-failed layout as device info with an empty
        // address.
        if (exception.getClass().equals(ConnectError.class)) {
            String lastButton = prefs.getLastButton();
            int columns = lastButton != null && !lastButton.isEmpty() ? 0 : 1;
            controller.setOffset(4)
                    .setColumns(columns)
                    .setLayoutMode(1)
                    .setPaddingTop(0)
                    .setHeight(0)
                    .setActionLabel(context.getResources().getString(StringRes.connectFailedText));
        }
    }

    private static void logErrorEvent(Throwable throwable) {
        android.util.Log.e("TAG", "BtButtonPreferenceMain: ", throwable);
    }

    private void onSignalInfo(SignalInfo info) {
        // Null values are ignored. A level outside the four cases falls back to the no-signal
        // icon.
        if (info != null) {
            controller.setSubtitle(info.getText());
            switch (info.getLevel()) {
                case EXCELLENT:
                    controller.setIconRes(ButtonIcons.signalExcellent);
                    break;
                case GOOD:
                    controller.setIconRes(ButtonIcons.signalGood);
                    break;
                case LOW:
                    controller.setIconRes(ButtonIcons.signalLow);
                    break;
                case BAD:
                    controller.setIconRes(ButtonIcons.signalBad);
                    break;
                default:
                    controller.setIconRes(ButtonIcons.signalNone);
                    break;
            }
        }
    }

    private void subscribeStreams() {
        // Handlers run on the main thread whichever thread the client emits from, so view-model
        // writes stay on the UI thread. In RxJava, an exception thrown by a handler goes to the
        // error logger and ends that subscription, so later values on that subject are not
        // handled.
        io.reactivex.rxjava3.core.Scheduler mainScheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        disposables.addAll(
                signalSubject.observeOn(mainScheduler)
                        .subscribe(o -> onSignalInfo((SignalInfo) o), o -> logError((Throwable) o)),
                deviceSubject.observeOn(mainScheduler)
                        .subscribe(o -> onDeviceInfo((DeviceInfo) o), o -> logStreamError((Throwable) o)),
                stateSubject.observeOn(mainScheduler)
                        .subscribe(o -> onStateChange((ConnectionState) o), o -> logStateError((Throwable) o)),
                errorSubject.observeOn(mainScheduler)
                        .subscribe(o -> onErrorEvent((Exception) o), o -> logErrorEvent((Throwable) o))
        );
    }

    public void updateBatteryIcon(int percent) {
        // A zero reading leaves the message text unchanged.
        if (percent != 0) {
            controller.setMessage(percent + "%");
        }
        // Only exact multiples of ten have their own icons. Example: 45 sets the message to "45%"
        // but shows the unknown icon, and so does 0.
        switch (percent) {
            case 100:
                controller.setGravity(ButtonIcons.battery100);
                break;
            case 90:
                controller.setGravity(ButtonIcons.battery90);
                break;
            case 80:
                controller.setGravity(ButtonIcons.battery80);
                break;
            case 70:
                controller.setGravity(ButtonIcons.battery70);
                break;
            case 60:
                controller.setGravity(ButtonIcons.battery60);
                break;
            case 50:
                controller.setGravity(ButtonIcons.battery50);
                break;
            case 40:
                controller.setGravity(ButtonIcons.battery40);
                break;
            case 30:
                controller.setGravity(ButtonIcons.battery30);
                break;
            case 20:
                controller.setGravity(ButtonIcons.battery20);
                break;
            case 10:
                controller.setGravity(ButtonIcons.battery10);
                break;
            default:
                controller.setGravity(ButtonIcons.batteryUnknown);
                break;
        }
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getBatterySubject() {
        return batterySubject;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getDeviceSubject() {
        return deviceSubject;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getClickSubject() {
        return clickSubject;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getStateSubject() {
        return stateSubject;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getErrorSubject() {
        return errorSubject;
    }

    public io.reactivex.rxjava3.subjects.PublishSubject getSignalSubject() {
        return signalSubject;
    }
}
