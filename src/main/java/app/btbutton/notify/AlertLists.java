/*
 * Parallel lists that share one index per button event: 0 alert, 1 battery, 2 reconnect, 3
 * connect_loss. For example, index 1 gives "battery_sound" from soundKeys. A new event needs an
 * entry at the same index in all seven lists. Arrays.asList returns fixed-size lists, so set works
 * but add and remove throw UnsupportedOperationException.
 */
package app.btbutton.notify;

import java.util.Arrays;
import java.util.List;

/**
 * The button events of the notification settings, by index: the NotifySettings key, the category
 * summary and hint, and the preference keys of the state, sound, vibrate and light rows.
 */
public final class AlertLists {
    /**
     * Private, so the class cannot be instantiated.
     */
    private AlertLists() {}

    /**
     * Holds the same strings as categorySummaries, at the same indices.
     */
    public static final List<String> buttonKeys = Arrays.asList("alert", "battery", "reconnect", "connect_loss");
    public static final List<String> categorySummaries = Arrays.asList("alert", "battery", "reconnect", "connect_loss");
    public static final List<String> hints = Arrays.asList("alert_hint", "battery_hint", "reconnect_hint", "connect_loss_hint");
    public static final List<String> stateKeys = Arrays.asList("alert_state", "battery_state", "reconnect_state", "connect_loss_state");
    public static final List<String> soundKeys = Arrays.asList("alert_sound", "battery_sound", "reconnect_sound", "connect_loss_sound");
    public static final List<String> vibrateKeys = Arrays.asList("alert_vibrate", "battery_vibrate", "reconnect_vibrate", "connect_loss_vibrate");
    public static final List<String> lightKeys = Arrays.asList("alert_light", "battery_light", "reconnect_light", "connect_loss_light");
}
