/*
 * Collects styleable arrays and the attribute indexes within them for the custom preferences. A
 * reader gets a TypedArray from one of the int[] arrays and must read it with indexes from that
 * same styleable. An index is a position in its array, not an attribute id, so one number can mean
 * different attributes in different arrays. Several arrays here are one styleable under different
 * names.
 */
package app.resources;

import com.quanovik.tk.R;

/**
 * Styleables and their indexes read by the custom preferences. Each *Fallback index is the attribute
 * read when the first one is absent (the android: twin, or the styleable's shared flag).
 */
public final class ThemeAttrs {
    private ThemeAttrs() {}

    /**
     * obtainStyledAttributes with this array gives the TypedArray for the show and hide flags that
     * follow; each flag is a position within ExtPreference.
     */
    public static final int[] ExtPreference = R.styleable.ExtPreference;
    public static final int ExtPreference_hideTitle = R.styleable.ExtPreference_hideTitle;
    public static final int ExtPreference_showTitle = R.styleable.ExtPreference_showTitle;
    public static final int ExtPreference_showLeftBox = R.styleable.ExtPreference_showLeftBox;
    public static final int ExtPreference_showRightBox = R.styleable.ExtPreference_showRightBox;
    public static final int ExtPreference_showIcon = R.styleable.ExtPreference_showIcon;
    public static final int ExtPreference_showDetail = R.styleable.ExtPreference_showDetail;
    /**
     * Despite its Preference_ prefix, this index belongs to ExtPreference, not to the Preference
     * array below, so it must be read from an ExtPreference TypedArray.
     */
    public static final int Preference_flagFallback = R.styleable.ExtPreference_flagFallback;

    // Icon and title attributes; ExtEditTextPreference reads them from its own array, so both share one.
    public static final int[] Preference = R.styleable.ExtEditTextPreference;
    /**
     * A row declared with only android:icon has no value at Preference_icon, so its icon comes
     * from Preference_iconFallback, the android: twin in the same array.
     */
    public static final int Preference_icon = R.styleable.ExtEditTextPreference_icon;
    public static final int Preference_iconFallback = R.styleable.ExtEditTextPreference_android_icon;
    public static final int Preference_iconSpaceReserved = R.styleable.ExtEditTextPreference_iconSpaceReserved;
    public static final int Preference_iconSpaceReservedFallback = R.styleable.ExtEditTextPreference_android_iconSpaceReserved;
    public static final int Preference_title = R.styleable.ExtEditTextPreference_title;
    public static final int Preference_titleFallback = R.styleable.ExtEditTextPreference_android_title;
    /**
     * Preference, ExtEditTextPreference and iconAttrs are all the same styleable, so one
     * TypedArray serves every index in this block and the next, and icon equals Preference_icon.
     */
    public static final int[] ExtEditTextPreference = R.styleable.ExtEditTextPreference;
    /**
     * inputType and maxLength belong to ExtEditTextPreference; AccessPreference has its own
     * inputType index further down, and the two are not interchangeable.
     */
    public static final int ExtEditTextPreference_inputType = R.styleable.ExtEditTextPreference_inputType;
    public static final int ExtEditTextPreference_maxLength = R.styleable.ExtEditTextPreference_maxLength;

    public static final int[] iconAttrs = R.styleable.ExtEditTextPreference;
    public static final int icon = R.styleable.ExtEditTextPreference_icon;
    // Index 0 (android:icon) in both iconAttrs and switchTextAttrs.
    public static final int iconFallback = R.styleable.ExtEditTextPreference_android_icon;
    /**
     * iconSpaceReserved and its fallback hold the same values as Preference_iconSpaceReserved and
     * Preference_iconSpaceReservedFallback.
     */
    public static final int iconSpaceReserved = R.styleable.ExtEditTextPreference_iconSpaceReserved;
    public static final int iconSpaceReservedFallback = R.styleable.ExtEditTextPreference_android_iconSpaceReserved;

    /**
     * dialogType and colorShape read the attributes with the cpv_ prefix; the field names drop
     * that prefix.
     */
    public static final int[] ColorPreference = R.styleable.ColorPreference;
    public static final int ColorPreference_dialogType = R.styleable.ColorPreference_cpv_dialogType;
    public static final int ColorPreference_colorShape = R.styleable.ColorPreference_cpv_colorShape;

    public static final int[] customPreferenceAttrs = R.styleable.CustomPreference;
    public static final int showChangeButton = R.styleable.CustomPreference_showChangeButton;
    public static final int showTopView = R.styleable.CustomPreference_showTopView;
    public static final int showBottomView = R.styleable.CustomPreference_showBottomView;
    public static final int highlighted = R.styleable.CustomPreference_highlighted;
    public static final int hideHeader = R.styleable.CustomPreference_hideHeader;
    /**
     * This styleable's shared flag is customFlags, kept under the name fallbackAttr.
     */
    public static final int fallbackAttr = R.styleable.CustomPreference_customFlags;

    /**
     * Text and behavior attributes of the access preference and its dialog. All are indexes into
     * accessAttrs only, and none has an android: fallback in this class.
     */
    public static final int[] accessAttrs = R.styleable.AccessPreference;
    public static final int password = R.styleable.AccessPreference_password;
    public static final int summaryUnset = R.styleable.AccessPreference_summaryUnset;
    public static final int summarySet = R.styleable.AccessPreference_summarySet;
    public static final int dialogTitle = R.styleable.AccessPreference_dialogTitle;
    public static final int dialogMessage = R.styleable.AccessPreference_dialogMessage;
    public static final int negativeButtonText = R.styleable.AccessPreference_negativeButtonText;
    public static final int cancelButtonText = R.styleable.AccessPreference_cancelButtonText;
    public static final int signupText = R.styleable.AccessPreference_signupText;
    public static final int forgotText = R.styleable.AccessPreference_forgotText;
    public static final int keyboardTitle = R.styleable.AccessPreference_keyboardTitle;
    public static final int keyboardHint = R.styleable.AccessPreference_keyboardHint;
    public static final int confirmHint = R.styleable.AccessPreference_confirmHint;
    public static final int setHint = R.styleable.AccessPreference_setHint;
    public static final int clearHint = R.styleable.AccessPreference_clearHint;
    public static final int defaultSummary = R.styleable.AccessPreference_defaultSummary;
    public static final int summaryWithPassword = R.styleable.AccessPreference_summaryWithPassword;
    public static final int summaryWithoutPassword = R.styleable.AccessPreference_summaryWithoutPassword;
    public static final int inputType = R.styleable.AccessPreference_inputType;

    /**
     * preferenceAttrsOptionFallback, despite its preferenceAttrs prefix, indexes optionFlags in
     * preferenceOptions, not in the preferenceAttrs array.
     */
    public static final int[] preferenceOptions = R.styleable.PreferenceOptions;
    public static final int preferenceOptionsCheckable = R.styleable.PreferenceOptions_checkable;
    public static final int preferenceOptionsShowSummary = R.styleable.PreferenceOptions_showSummary;
    public static final int preferenceOptionsShowBadge = R.styleable.PreferenceOptions_showBadge;
    public static final int preferenceOptionsShowArrow = R.styleable.PreferenceOptions_showArrow;
    public static final int preferenceOptionsShowIconFrame = R.styleable.PreferenceOptions_showIconFrame;
    public static final int preferenceOptionsColor = R.styleable.PreferenceOptions_colorRes;
    public static final int preferenceOptionsShowWidget = R.styleable.PreferenceOptions_showWidget;
    public static final int preferenceAttrsOptionFallback = R.styleable.PreferenceOptions_optionFlags;

    // The androidx Preference attributes: label is the title, subtitle the summary.
    public static final int[] preferenceAttrs = R.styleable.Preference;
    /**
     * These indexes belong to R.styleable.Preference. That is a separate array from the Preference
     * field above, which is ExtEditTextPreference, so Preference_title and preferenceAttrsLabel
     * are not interchangeable.
     */
    public static final int preferenceAttrsLabel = R.styleable.Preference_title;
    public static final int preferenceAttrsLabelFallback = R.styleable.Preference_android_title;
    public static final int preferenceAttrsIcon = R.styleable.Preference_icon;
    public static final int preferenceAttrsIconFallback = R.styleable.Preference_android_icon;
    public static final int preferenceAttrsIconSpace = R.styleable.Preference_iconSpaceReserved;
    public static final int preferenceAttrsIconSpaceFallback = R.styleable.Preference_android_iconSpaceReserved;
    /**
     * Each attribute is paired with its android: twin; for example, a summary given only as
     * android:summary is found at preferenceAttrsSubtitleFallback.
     */
    public static final int preferenceAttrsSubtitle = R.styleable.Preference_summary;
    public static final int preferenceAttrsSubtitleFallback = R.styleable.Preference_android_summary;

    /**
     * The switch row's eight flags are read from switchAttrs, with switchFlags as their shared
     * flag at switchFlagFallback.
     */
    public static final int[] switchAttrs = R.styleable.SwitchPreferenceFlags;
    public static final int switchLeadingSwitch = R.styleable.SwitchPreferenceFlags_leadingSwitch;
    public static final int switchExtendedLayout = R.styleable.SwitchPreferenceFlags_extendedLayout;
    public static final int switchShowWidget = R.styleable.SwitchPreferenceFlags_showWidget;
    public static final int switchShowFirst = R.styleable.SwitchPreferenceFlags_showFirst;
    public static final int switchShowIcon = R.styleable.SwitchPreferenceFlags_showIcon;
    public static final int switchShowThird = R.styleable.SwitchPreferenceFlags_showThird;
    public static final int switchShowSecondary = R.styleable.SwitchPreferenceFlags_showSecondary;
    public static final int switchShowFourth = R.styleable.SwitchPreferenceFlags_showFourth;
    public static final int switchFlagFallback = R.styleable.SwitchPreferenceFlags_switchFlags;

    /**
     * Each app attribute is followed by its android: twin; for example, textOnAttr is switchTextOn
     * and textOnFallback is android:switchTextOn. An index here never applies to switchAttrs.
     */
    public static final int[] switchTextAttrs = R.styleable.SwitchPreferenceText;
    public static final int textAttr = R.styleable.SwitchPreferenceText_switchText;
    public static final int textFallback = R.styleable.SwitchPreferenceText_android_text;
    public static final int summaryOnAttr = R.styleable.SwitchPreferenceText_summaryOn;
    public static final int summaryOnFallback = R.styleable.SwitchPreferenceText_android_summaryOn;
    public static final int summaryOffAttr = R.styleable.SwitchPreferenceText_summaryOff;
    public static final int summaryOffFallback = R.styleable.SwitchPreferenceText_android_summaryOff;
    public static final int textOnAttr = R.styleable.SwitchPreferenceText_switchTextOn;
    public static final int textOnFallback = R.styleable.SwitchPreferenceText_android_switchTextOn;
    public static final int textOffAttr = R.styleable.SwitchPreferenceText_switchTextOff;
    public static final int textOffFallback = R.styleable.SwitchPreferenceText_android_switchTextOff;
    public static final int disableDependentsAttr = R.styleable.SwitchPreferenceText_disableDependentsState;
    public static final int disableDependentsFallback = R.styleable.SwitchPreferenceText_android_disableDependentsState;
    public static final int styleFlagsAttr = R.styleable.SwitchPreferenceText_styleFlags;
    public static final int styleFlagsFallback = R.styleable.SwitchPreferenceText_styleFlags;
    public static final int iconAttr = R.styleable.SwitchPreferenceText_icon;
    /**
     * These are read only from a switchTextAttrs TypedArray, unlike iconSpaceReserved above, which
     * indexes ExtEditTextPreference.
     */
    public static final int keepIconSpaceAttr = R.styleable.SwitchPreferenceText_iconSpaceReserved;
    public static final int keepIconSpaceFallback = R.styleable.SwitchPreferenceText_android_iconSpaceReserved;
}
