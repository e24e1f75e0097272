/*
 * Aliases three R.string ids under plain names: the invalid port message and the silent and
 * unknown ringtone labels.
 */
package resources;

import com.quanovik.tk.R;

/** Strings of the port and ringtone preferences. */
public final class StringRes {
    private StringRes() {}

    public static final int invalidPort = R.string.invalidPort;
    public static final int silentRingtone = R.string.silentRingtone;
    public static final int unknownRingtone = R.string.unknownRingtone;
}
