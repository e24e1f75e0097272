/*
 * Exposes one attribute id, switchPreferenceCompatStyle, under a shorter name; the class cannot be
 * instantiated.
 */
package app.resources;

import com.quanovik.tk.R;

/** Default style attribute of SwitchPreference (the androidx switch preference style). */
public final class Logger {
    private Logger() {}

    public static final int switchPreferenceStyle = R.attr.switchPreferenceCompatStyle;
}
