/*
 * Holds color resource ids under names that differ from the resources; for example,
 * highlightedColor is pref_header_highlighted. The private constructor prevents instances.
 */
package app.resources;

import com.quanovik.tk.R;

/** Colors of the custom preferences' rows and category headers. */
public final class ColorRes {
    private ColorRes() {}

    public static final int colorBackground = R.color.pref_background;
    public static final int defaultText = R.color.pref_text;
    public static final int disabledText = R.color.pref_text_disabled;
    public static final int highlightedColor = R.color.pref_header_highlighted;
    public static final int normalColor = R.color.pref_header_normal;
}
