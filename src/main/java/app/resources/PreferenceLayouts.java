/*
 * Maps the layout names used by the custom preferences to layout resources. Ten names all point to
 * pref_row, so choosing between them changes nothing at inflation. Only the hint, space, radio
 * widget, access dialog, edit dialog and color widget layouts differ.
 */
package app.resources;

import com.quanovik.tk.R;

/** Layouts of the custom preferences: the rows share pref_row, which holds every view they look up. */
public final class PreferenceLayouts {
    private PreferenceLayouts() {}

    public static final int defaultLayout = R.layout.pref_row;
    public static final int extendedLayout = R.layout.pref_row;
    public static final int leadingLayout = R.layout.pref_row;
    public static final int extendedLeadingLayout = R.layout.pref_row;
    public static final int checkableLayout = R.layout.pref_row;
    public static final int categoryLayout = R.layout.pref_row;
    public static final int accessLayout = R.layout.pref_row;
    public static final int radioLayout = R.layout.pref_row;
    public static final int pref_checkbox = R.layout.pref_row;
    public static final int pref_ext = R.layout.pref_row;
    public static final int pref_hint = R.layout.pref_hint;
    public static final int spaceLayout = R.layout.pref_space;
    public static final int radioWidgetLayout = R.layout.pref_radio_widget;
    public static final int accessWidgetLayout = R.layout.pref_access_dialog;
    public static final int pref_edit_dialog = R.layout.pref_edit_dialog;
    /**
     * The four color widgets pair a circle or a square with a normal or a large layout.
     */
    public static final int color_widget_circle = R.layout.cpv_preference_circle;
    public static final int color_widget_square = R.layout.cpv_preference_square;
    public static final int color_widget_alt_circle = R.layout.cpv_preference_circle_large;
    public static final int color_widget_alt_square = R.layout.cpv_preference_square_large;
}
