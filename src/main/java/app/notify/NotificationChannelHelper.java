/*
 * Builds each channel id from a button's stored sound, vibration and light flags and keeps the
 * system's channels matching them. getChannelId reads the flags back through NotifySettings' JSON.
 * createChannels makes one high-importance channel per event type. apply first deletes every
 * channel with the bt_button_ prefix whose id is outside the current set, then creates the
 * channels. Example: type alert with sound on, vibration off and light on gives
 * bt_button_alert_true_false_true.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

import app.btbutton.BtButtonPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification channels of one button, one per event type. A channel's sound, vibration and light
 * can't change once it exists, so the channel id carries the options: changed options give a new
 * channel, and the outdated one is deleted.
 */
@RequiresApi(26)
public class NotificationChannelHelper {
    /**
     * Each entry must be a NotifySettings JSON key; for an unknown one getChannelId throws
     * JSONException and getOption returns null.
     */
    private static final String[] TYPES = {"alert", "battery", "reconnect", "connect_loss"};
    private final Context context;
    private final BtButtonPrefs prefs;

    public NotificationChannelHelper(Context context, BtButtonPrefs prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public String getChannelId(String address, String type) throws JSONException {
        JSONObject option = new JSONObject(prefs.getNotifySettings(address).toJson()).getJSONObject(type);
        return "bt_button_" + type + "_" + option.getBoolean("sound") + "_" + option.getBoolean("vibrate")
                + "_" + option.getBoolean("light");
    }

    public void createChannels(String address) throws JSONException {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotifySettings settings = prefs.getNotifySettings(address);
        for (String type : TYPES) {
            NotifyOption option = settings.getOption(type);
            NotificationChannel channel = new NotificationChannel(getChannelId(address, type), type,
                    NotificationManager.IMPORTANCE_HIGH);
            // Sound is cleared only when it is off; otherwise the channel keeps its default sound.
            if (!option.sound) {
                channel.setSound(null, null);
            }
            channel.enableVibration(option.vibrate);
            channel.enableLights(option.light);
            manager.createNotificationChannel(channel);
        }
    }

    /** Re-creates the channels after the options changed, dropping the button's outdated ones. */
    public void apply(String address) throws JSONException {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The ids the current flags map to; every other prefixed channel counts as outdated.
        java.util.List<String> current = new java.util.ArrayList<>();
        for (String type : TYPES) {
            current.add(getChannelId(address, type));
        }
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            if (channel.getId().startsWith("bt_button_") && !current.contains(channel.getId())) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
        // Runs after the deletions, so the current ids exist afterwards even where none did
        // before.
        createChannels(address);
    }
}
