/*
 * Subscribes once, at construction, to the controller's error stream: each message is logged under
 * the "bt" tag and forwarded to the error bus. register() adds one click subscription per call,
 * which the caller must dispose.
 */
package app.extbutton;

import android.content.Context;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.button.ClickType;
import app.res2.FileLogger;
import app.res2.SessionHolder;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

/**
 * The external BLE alarm button as the app sees it: its connection, its alarm clicks, and its
 * errors, which go to the error bus that ContainerActivity shows as dialogs.
 */
public final class ExtBtButtonRepository {
    private final BtButtonController controller;

    public ExtBtButtonRepository(BtButtonController controller, BtButtonPrefs prefs, SessionHolder errorBus, FileLogger logger, Context context) {
        this.controller = controller;
        controller.getErrorStream().subscribe(error -> {
            // String.valueOf turns a null message into the text "null" instead of failing.
            String message = String.valueOf(((Throwable) error).getMessage());
            logger.log("bt", message);
            errorBus.send(message);
        });
    }

    public boolean isConnected() {
        return controller.isConnecting();
    }

    /**
     * Calls onAlert on each click of the type the user chose as the alarm action, until the
     * returned subscription is disposed.
     */
    public Disposable register(Function0 onAlert) {
        // Passes each click and its type to handleClick, with onAlert as the action to run.
        return controller.getClickStream().subscribe(type -> controller.handleClick((ClickType) type, onAlert::invoke));
    }
}
