/*
 * Module of the BLE button bindings. It builds the controller with the app's small notification
 * icon and binds ExtBtButtonRepository to an instance the graph already makes.
 */
package injection;

import android.content.Context;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.core.NotificationIcons;
import app.extbutton.ExtBtButtonRepository;
import app.res2.FileLogger;

/**
 * Bindings of the external BLE button.
 */
public final class SettingsModule {

    public BtButtonController provideController(Context context, BtButtonPrefs prefs, FileLogger logger) {
        // The small notification icon is always NotificationIcons.smallIcon; callers cannot pick
        // another.
        return new BtButtonController(NotificationIcons.smallIcon, context, prefs, logger);
    }

    /** The button repository is what the core graph registers its alarm callback with. */
    public ExtBtButtonRepository provideExtButtons(ExtBtButtonRepository repository) {
        // Returns the instance it is given, so the binding adds no new object.
        return repository;
    }
}
