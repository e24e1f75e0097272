/*
 * Puts the colorpicker library's ColorPreferenceCompat into the app's extended row layout, with
 * flags for the title row, detail row and left and right boxes read from XML. The small color
 * swatch widget is chosen from four layouts using the dialog type and shape attributes. On each
 * bind, the flags set which views are visible, the row background is painted with the app
 * background color, and the icon is loaded on first use and cached.
 */
package com.quanovik.android.preference;

import app.resources.ColorRes;
import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.PreferenceViewHolder;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

public class ColorPicker extends ColorPreferenceCompat {

    /**
     * Kept so that onBindViewHolder can read colors and load the icon drawable.
     */
    private Context context;

    private boolean showTitle = true;
    private boolean showSummary = false;
    private boolean showLeftBox = false;
    private boolean showRightBox = false;
    /**
     * When there is no icon, true makes the icon and frame INVISIBLE (keeping their space) rather
     * than GONE.
     */
    private boolean iconInvisible = false;
    /**
     * 0 when the icon attribute is absent, which means no icon unless a drawable is already
     * cached.
     */
    private int iconResId;
    private Drawable iconDrawable = null;
    /**
     * Dialog type attribute, defaulting to 1. The value 1 selects the primary widget pair, and any
     * other value selects the alt pair.
     */
    private int colorMode;
    /**
     * Shape attribute, defaulting to 0. The value 1 selects the circle variant, and any other
     * value selects the square.
     */
    private int colorShape;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ExtPreference, defStyleAttr, defStyleRes);
        showTitle = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showTitle, ThemeAttrs.Preference_flagFallback, true);
        showLeftBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showLeftBox, ThemeAttrs.Preference_flagFallback, false);
        showRightBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showRightBox, ThemeAttrs.Preference_flagFallback, false);
        showSummary = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showDetail, ThemeAttrs.Preference_flagFallback, false);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, ThemeAttrs.Preference, defStyleAttr, defStyleRes);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.Preference_icon, ThemeAttrs.Preference_iconFallback, 0);
        iconInvisible = TypedArrayUtils.getBoolean(a, ThemeAttrs.Preference_iconSpaceReserved, ThemeAttrs.Preference_iconSpaceReservedFallback, false);
        a.recycle();

        // Read without default style values, so only the attribute set and the theme supply
        // dialogType and colorShape.
        a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.ColorPreference);
        colorMode = a.getInt(ThemeAttrs.ColorPreference_dialogType, 1);
        colorShape = a.getInt(ThemeAttrs.ColorPreference_colorShape, 0);
        // Widget layout depends on the dialog type and the color shape
        if (colorMode == 1) {
            // Example: dialogType unset (1) with colorShape 1 gives color_widget_circle, and
            // dialogType 0 with shape unset (0) gives color_widget_alt_square.
            if (colorShape == 1) {
                setWidgetLayoutResource(PreferenceLayouts.color_widget_circle);
            } else {
                setWidgetLayoutResource(PreferenceLayouts.color_widget_square);
            }
        } else {
            if (colorShape == 1) {
                setWidgetLayoutResource(PreferenceLayouts.color_widget_alt_circle);
            } else {
                setWidgetLayoutResource(PreferenceLayouts.color_widget_alt_square);
            }
        }
        // The shared extended layout must contain leftBox, rightBox, titleRow and detailRow,
        // because bind uses them without null checks.
        setLayoutResource(PreferenceLayouts.pref_ext);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The library's bind runs first and fills the swatch widget. The visibility changes below
        // then override the layout's defaults.
        super.onBindViewHolder(holder);

        holder.findViewById(ViewIds.leftBox).setVisibility(showLeftBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.rightBox).setVisibility(showRightBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.titleRow).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.detailRow).setVisibility(showSummary ? View.VISIBLE : View.GONE);

        // Painted on every bind, so the row always shows the app background color whatever the
        // layout's own background is.
        holder.itemView.setBackgroundColor(context.getResources().getColor(ColorRes.colorBackground));

        ImageView icon = (ImageView)holder.findViewById(android.R.id.icon);
        if (icon != null) {
            // Example: a non-zero iconResId loads the drawable once, and later binds reuse the
            // cached copy.
            if (iconResId != 0 || iconDrawable != null) {
                if (iconDrawable == null) iconDrawable = AppCompatResources.getDrawable(context, iconResId);
                if (iconDrawable != null) icon.setImageDrawable(iconDrawable);
            }
            if (iconDrawable != null) icon.setVisibility(View.VISIBLE);
            else icon.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }

        // The app frame id is tried first, then the framework icon_frame. The frame is shown only
        // when a drawable exists.
        View frame = holder.findViewById(ViewIds.iconFrame);
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (iconDrawable != null) frame.setVisibility(View.VISIBLE);
            else frame.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }
    }

}
