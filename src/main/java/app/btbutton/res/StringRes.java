/*
 * Collects the string ids of the BLE button settings. Each OPTION constant is paired with the
 * OPTION_DESC constant of the same number. The four row titles (state, sound, vibrate, light)
 * match the row kinds named in AlertLists.
 */
package app.btbutton.res;

/**
 * Strings of the BLE button settings: the three click actions (once, double, long) with their
 * descriptions, and the titles of the notification settings.
 */
public abstract class StringRes {
    public static final int OPTION_ONE = com.quanovik.tk.R.string.OPTION_ONE;
    public static final int OPTION_TWO = com.quanovik.tk.R.string.OPTION_TWO;
    public static final int OPTION_THREE = com.quanovik.tk.R.string.OPTION_THREE;
    public static final int OPTION_ONE_DESC = com.quanovik.tk.R.string.OPTION_ONE_DESC;
    public static final int OPTION_TWO_DESC = com.quanovik.tk.R.string.OPTION_TWO_DESC;
    public static final int OPTION_THREE_DESC = com.quanovik.tk.R.string.OPTION_THREE_DESC;
    public static final int NOTIFY_TITLE = com.quanovik.tk.R.string.notify_title;
    public static final int STATE_TITLE = com.quanovik.tk.R.string.notify_state_title;
    public static final int SOUND_TITLE = com.quanovik.tk.R.string.notify_sound_title;
    public static final int VIBRATE_TITLE = com.quanovik.tk.R.string.notify_vibrate_title;
    public static final int LIGHT_TITLE = com.quanovik.tk.R.string.notify_light_title;
}
