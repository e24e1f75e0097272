/*
 * Keeps one mutable option per event in final fields. getOption looks them up by JSON key, mapping
 * connect_loss to connectLoss. toJson writes all four flags of every option.
 */
package app.notify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One button's notification options per event, stored as JSON under the same keys as the
 * notification types: alert, battery, reconnect and connect_loss.
 */
public class NotifySettings {
    public final NotifyOption alert = new NotifyOption();
    public final NotifyOption battery = new NotifyOption();
    public final NotifyOption reconnect = new NotifyOption();
    public final NotifyOption connectLoss = new NotifyOption();

    /** The option stored under key, or null for an unknown key. */
    public NotifyOption getOption(String key) {
        // Keys are matched exactly; a null key throws NullPointerException from the string switch.
        switch (key) {
            case "alert":
                return alert;
            case "battery":
                return battery;
            case "reconnect":
                return reconnect;
            case "connect_loss":
                return connectLoss;
            default:
                return null;
        }
    }

    public String toJson() {
        try {
            // With default options each key maps to {state:true, sound:true, vibrate:true,
            // light:true}; NotificationChannelHelper reads these keys back.
            return new JSONObject().put("alert", toJson(alert)).put("battery", toJson(battery))
                    .put("reconnect", toJson(reconnect)).put("connect_loss", toJson(connectLoss)).toString();
        } catch (JSONException e) {
            // put with a non-null name and boolean values has no failure case here, so the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(NotifyOption option) throws JSONException {
        return new JSONObject().put("state", option.state).put("sound", option.sound)
                .put("vibrate", option.vibrate).put("light", option.light);
    }
}
