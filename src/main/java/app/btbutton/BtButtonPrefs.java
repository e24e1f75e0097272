/*
 * Keeps per-button settings in the default SharedPreferences, under keys made of a prefix plus the
 * button address. It holds the click action and the notification options as JSON, plus the last
 * button address and an auto-start flag. The scanning flag is kept only in memory on this
 * instance. Reads fall back to default values when the JSON is missing or malformed.
 */
package app.btbutton;

import app.events.Actions;

import app.notify.NotifyOption;
import app.notify.NotifySettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BtButtonPrefs {
    private final SharedPreferences prefs;
    /**
     * Not persisted. notifyAlert in the controller checks it to suppress alerts.
     */
    private boolean scanning = false;

    public BtButtonPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void readOption(NotifyOption option, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each field keeps its current value when its key is missing, so a partial object only
        // overrides what it names.
        option.state = json.optBoolean("state", option.state);
        option.sound = json.optBoolean("sound", option.sound);
        option.vibrate = json.optBoolean("vibrate", option.vibrate);
        option.light = json.optBoolean("light", option.light);
    }

    public int getButtonAction(String address) {
        String json = prefs.getString("bt_button_" + address, null);
        // Defaults to 1, the double-click action in the controller. A missing key or a parse
        // failure keeps this default.
        int action = 1;
        if (json != null) {
            try {
                action = new JSONObject(json).getInt(Actions.clickEvent);
            } catch (Exception ignored) {
            }
        }
        return action;
    }

    public NotifySettings getNotifySettings(String address) {
        String json = prefs.getString("bt_button_notify_" + address, null);
        if (json == null || json.isEmpty()) {
            return new NotifySettings();
        }
        NotifySettings settings = new NotifySettings();
        try {
            JSONObject object = new JSONObject(json);
            // Sections that are absent leave their option at the defaults.
            readOption(settings.alert, object.optJSONObject("alert"));
            readOption(settings.connectLoss, object.optJSONObject("connect_loss"));
            readOption(settings.reconnect, object.optJSONObject("reconnect"));
            readOption(settings.battery, object.optJSONObject("battery"));
            return settings;
        } catch (Exception e) {
            // Any failure drops values already read and returns fresh defaults.
            return new NotifySettings();
        }
    }

    public String getLastButton() {
        return prefs.getString("bt_button_last", null);
    }

    public boolean isAutoStart() {
        return prefs.getBoolean("bt_button_auto_start", false);
    }

    public boolean isScanning() {
        return scanning;
    }

    public void saveLastButton(String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // Null or empty input is ignored, so only "unbond" can clear the address. It is stored as
        // "", which readers treat as no saved button.
        value = value.equals("unbond") ? "" : value;
        Log.d("BtButton", "saveCurrentConnectBtButton: \"" + value + "\"");
        prefs.edit().putString("bt_button_last", value).apply();
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void enableAutoStart() {
        prefs.edit().putBoolean("bt_button_auto_start", true).apply();
    }

    public void saveButtonAction(String buttonId, int clickAction) throws JSONException {
        // Replaces the whole stored object with one holding only the click key.
        String data = new JSONObject().put(Actions.clickEvent, clickAction).toString();
        prefs.edit().putString("bt_button_" + buttonId, data).apply();
    }

    public void saveNotifySettings(String buttonId, NotifySettings settings) {
        prefs.edit().putString("bt_button_notify_" + buttonId, settings.toJson()).apply();
    }
}
