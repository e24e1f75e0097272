/*
 * Shows a list-choice preference in the app's extended row layout. Flags for the title row, detail
 * row and left and right boxes are read from XML attributes at construction and applied on every
 * bind. The icon resource is loaded on first bind and cached. Only the XML constructor exists, so
 * instances come from preference XML.
 */
package com.quanovik.android.preference;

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
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

public class ListDialogPreference extends ListPreference {

    /**
     * Kept so that onBindViewHolder can load the icon drawable.
     */
    private Context context;

    private boolean showTitle = true;
    private boolean showSecondary = false;
    private boolean showLeftBox = false;
    private boolean showRightBox = false;
    /**
     * When there is no icon, true makes the icon and frame INVISIBLE (keeping their space) instead
     * of GONE.
     */
    private boolean iconInvisible = false;
    private int iconResId;
    /**
     * Filled on the first bind with a non-zero iconResId, then reused.
     */
    private Drawable iconDrawable = null;

    public ListDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;

        // Each flag is read from the primary index, then the fallback index, then the default
        // false.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ExtPreference, defStyleAttr, defStyleRes);
        showTitle = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showTitle, ThemeAttrs.Preference_flagFallback, false);
        showLeftBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showLeftBox, ThemeAttrs.Preference_flagFallback, false);
        showRightBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showRightBox, ThemeAttrs.Preference_flagFallback, false);
        showSecondary = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showDetail, ThemeAttrs.Preference_flagFallback, false);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, ThemeAttrs.Preference, defStyleAttr, defStyleRes);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.Preference_icon, ThemeAttrs.Preference_iconFallback, 0);
        iconInvisible = TypedArrayUtils.getBoolean(a, ThemeAttrs.Preference_iconSpaceReserved, ThemeAttrs.Preference_iconSpaceReservedFallback, false);

        // The layout must contain detailRow, titleRow, leftBox and rightBox, because bind uses
        // them without null checks.
        setLayoutResource(PreferenceLayouts.pref_ext);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base list preference binds first. The flags below then override the layout's
        // visibility.
        super.onBindViewHolder(holder);

        holder.findViewById(ViewIds.detailRow).setVisibility(showSecondary ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.titleRow).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.leftBox).setVisibility(showLeftBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.rightBox).setVisibility(showRightBox ? View.VISIBLE : View.GONE);

        ImageView icon = (ImageView)holder.findViewById(android.R.id.icon);
        if (icon != null) {
            // Example: with iconResId 0 and nothing cached, the icon goes GONE, or INVISIBLE if
            // iconSpaceReserved was set. With a non-zero id, the drawable is loaded and cached.
            if (iconResId != 0 || iconDrawable != null) {
                if (iconDrawable == null) iconDrawable = AppCompatResources.getDrawable(context, iconResId);
                if (iconDrawable != null) icon.setImageDrawable(iconDrawable);
            }
            if (iconDrawable != null) icon.setVisibility(View.VISIBLE);
            else icon.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }

        // The app frame id is tried first, then the framework icon_frame. The frame's visibility
        // follows the same rule as the icon's.
        View frame = holder.findViewById(ViewIds.iconFrame);
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (iconDrawable != null) frame.setVisibility(View.VISIBLE);
            else frame.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }
    }

}
