/*
 * Shows a checkbox preference in a custom row layout, with boolean flags that show or hide an
 * extra icon, a title row, a detail row and left and right boxes. initAttributes reads the flags
 * once from XML style attributes, the chained setters can change some of them later, and
 * onBindViewHolder applies them to the row's views on every bind. The icon is resolved from a
 * resource id on first bind and then cached. A nested Builder creates instances in code and
 * attaches them to a screen or category.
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
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

public class CheckboxPreference extends CheckBoxPreference {

    /**
     * Kept from construction so that onBindViewHolder can load the icon drawable later.
     */
    private Context context;

    private boolean showIcon;
    /**
     * Resource id taken from the icon attribute. 0 means none was set, and the bind step then
     * shows no icon unless a drawable is already cached.
     */
    private int iconResId;
    private boolean hideLabel = false;
    private boolean showSummary = true;
    private boolean showDetail = false;
    private boolean showLeftBox = false;
    private boolean showRightBox = false;
    /**
     * Comes from iconSpaceReserved. When there is no icon, true leaves the icon and its frame
     * INVISIBLE so their space is kept, and false makes them GONE.
     */
    private boolean iconInvisible = false;
    /**
     * Filled on the first bind that finds a non-zero iconResId. After that it is reused and
     * iconResId is not read again.
     */
    private Drawable iconDrawable = null;

    /**
     * Constructor used by XML inflation. Style defaults are 0, so values come only from the
     * attribute set and the theme.
     */
    public CheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    /**
     * Constructor used in code. With null attrs, each flag comes from the theme if the theme sets
     * it, and otherwise from the defaults false and 0.
     */
    public CheckboxPreference(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    /**
     * Each TypedArrayUtils lookup reads the first index, then the fallback index, and only then
     * the given default.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ExtPreference, defStyleAttr, defStyleRes);
        hideLabel = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_hideTitle, ThemeAttrs.Preference_flagFallback, false);
        showSummary = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showTitle, ThemeAttrs.Preference_flagFallback, false);
        showLeftBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showLeftBox, ThemeAttrs.Preference_flagFallback, false);
        showRightBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showRightBox, ThemeAttrs.Preference_flagFallback, false);
        showIcon = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showIcon, ThemeAttrs.Preference_flagFallback, false);
        showDetail = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showDetail, ThemeAttrs.Preference_flagFallback, false);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, ThemeAttrs.Preference, defStyleAttr, defStyleRes);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.Preference_icon, ThemeAttrs.Preference_iconFallback, 0);
        iconInvisible = TypedArrayUtils.getBoolean(a, ThemeAttrs.Preference_iconSpaceReserved, ThemeAttrs.Preference_iconSpaceReservedFallback, false);

        // The layout must contain the extraIcon, titleRow, leftBox, rightBox and detailRow ids,
        // because onBindViewHolder calls methods on those views without null checks.
        setLayoutResource(PreferenceLayouts.pref_checkbox);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base bind runs first and fills the title, summary and checkbox. The visibility
        // changes below then override what the layout declares.
        super.onBindViewHolder(holder);

        if (!showIcon) holder.findViewById(ViewIds.extraIcon).setVisibility(View.GONE);
        else holder.findViewById(ViewIds.extraIcon).setVisibility(View.VISIBLE);

        holder.findViewById(ViewIds.titleRow).setVisibility(hideLabel ? View.GONE : View.VISIBLE);
        holder.findViewById(ViewIds.leftBox).setVisibility(showLeftBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.rightBox).setVisibility(showRightBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.titleRow).setVisibility(showSummary ? View.VISIBLE : View.GONE);
        // When hideLabel is true, the detail row keeps whatever visibility the inflated layout or
        // an earlier bind gave it.
        if (!hideLabel) holder.findViewById(ViewIds.detailRow).setVisibility(showDetail ? View.VISIBLE : View.GONE);

        ImageView icon = (ImageView)holder.findViewById(android.R.id.icon);
        if (icon != null) {
            // Example: with iconResId 0 and no cached drawable, nothing is loaded and the icon
            // goes GONE, or INVISIBLE if iconSpaceReserved was set. A non-zero id is loaded once
            // and then cached.
            if (iconResId != 0 || iconDrawable != null) {
                if (iconDrawable == null) iconDrawable = AppCompatResources.getDrawable(context, iconResId);
                if (iconDrawable != null) icon.setImageDrawable(iconDrawable);
            }
            if (iconDrawable != null) icon.setVisibility(View.VISIBLE);
            else icon.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }

        // The app's own frame id is tried first, with the framework icon_frame as fallback. The
        // frame's visibility follows the same rule as the icon's.
        View frame = holder.findViewById(ViewIds.iconFrame);
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (iconDrawable != null) frame.setVisibility(View.VISIBLE);
            else frame.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * These setters only change the flag. The change shows on the next bind, so call them before
     * the row appears.
     */
    public CheckboxPreference setLeftBoxVisible(boolean visible) {
        showLeftBox = visible;
        return this;
    }

    public CheckboxPreference setRightBoxVisible(boolean visible) {
        showRightBox = visible;
        return this;
    }

    public CheckboxPreference setSummaryVisible(boolean visible) {
        showSummary = visible;
        return this;
    }

    /**
     * Optional values are held in nullable boxed fields, so build can tell "unset" (null) apart
     * from false and apply only what was given.
     */
    public static class Builder {

        private Context context;
        private PreferenceScreen screen;
        private PreferenceCategory category;

        private Boolean checked;
        private String title;
        private String summary;
        private String key;
        private Boolean leftBoxVisible;
        private Boolean rightBoxVisible;
        private Boolean summaryVisible;
        private Preference.OnPreferenceClickListener changeListener;

        public Builder(Context context, PreferenceScreen screen) {
            this.context = context;
            this.screen = screen;
        }

        /**
         * Creates the preference through the code constructor, applies each non-null field, then
         * adds it to every container that is non-null.
         */
        public CheckboxPreference build() {
            CheckboxPreference pref = new CheckboxPreference(context);
            if (title != null) pref.setKey(title);
            if (summary != null) pref.setTitle(summary);
            if (key != null) pref.setSummary(key);
            if (checked != null) pref.setChecked(checked);
            if (leftBoxVisible != null) pref.setLeftBoxVisible(leftBoxVisible);
            if (rightBoxVisible != null) pref.setRightBoxVisible(rightBoxVisible);
            if (summaryVisible != null) pref.setSummaryVisible(summaryVisible);
            // Stored as a click listener, so it runs when the row is clicked.
            if (changeListener != null) pref.setOnPreferenceClickListener(changeListener);

            if (screen != null) screen.addPreference(pref);
            if (category != null) category.addPreference(pref);

            return pref;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setOnChangeListener(Preference.OnPreferenceClickListener changeListener) {
            this.changeListener = changeListener;
            return this;
        }

        public Builder setRightBoxVisible(boolean visible) {
            this.rightBoxVisible = visible;
            return this;
        }

    }

}
