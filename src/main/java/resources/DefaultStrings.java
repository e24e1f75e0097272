/*
 * Holds only int constants that alias R.string ids, in a class that cannot be instantiated.
 * Turning an id into text is left to the caller's Resources. The ids cover dialog, button, hint,
 * keyboard and summary texts.
 */
package resources;

import com.quanovik.tk.R;

/** Default texts of AccessPreference when its attributes are absent. */
public final class DefaultStrings {
    private DefaultStrings() {}

    public static final int defaultValue = R.string.defaultValue;
    public static final int defaultCancelButtonText = R.string.defaultCancelButtonText;
    public static final int defaultClearHint = R.string.defaultClearHint;
    public static final int defaultConfirmHint = R.string.defaultConfirmHint;
    public static final int defaultDialogMessage = R.string.defaultDialogMessage;
    public static final int defaultDialogTitle = R.string.defaultDialogTitle;
    public static final int defaultForgotText = R.string.defaultForgotText;
    public static final int defaultKeyboardHint = R.string.defaultKeyboardHint;
    public static final int defaultKeyboardTitle = R.string.defaultKeyboardTitle;
    public static final int defaultNegativeButtonText = R.string.defaultNegativeButtonText;
    public static final int defaultSetHint = R.string.defaultSetHint;
    public static final int defaultSignupText = R.string.defaultSignupText;
    /**
     * The summary texts come in set, unset and value forms, plus a pair for with and without a
     * password; the caller picks which one applies.
     */
    public static final int defaultSummarySet = R.string.defaultSummarySet;
    public static final int defaultSummaryUnset = R.string.defaultSummaryUnset;
    public static final int defaultSummaryValue = R.string.defaultSummaryValue;
    public static final int defaultSummaryWithPassword = R.string.defaultSummaryWithPassword;
    public static final int defaultSummaryWithoutPassword = R.string.defaultSummaryWithoutPassword;
}
