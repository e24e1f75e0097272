/*
 * Preference category with a custom layout whose header, top and bottom views and icon are shown
 * or hidden by flags read from XML attributes or set through chained setters. onBindViewHolder
 * applies the flags each time the row is bound, so a setter's change appears on the next bind.
 * Builder creates an instance in code, copies only the values it was given and adds the result to
 * a screen.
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
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

public class CategoryPreference extends PreferenceCategory {

    /**
     * Kept for the color and drawable lookups done during binding.
     */
    private Context context;
    /**
     * hideHeader starts false, but readAttributes sets it with a default of true, so the header
     * stays hidden unless an attribute or setHideHeader says otherwise.
     */
    private boolean highlighted = false, hideHeader = false, showAbove = false, showBelow = false, keepIconSpace = false;
    /**
     * Loaded lazily from iconResId on the first bind and then reused.
     */
    private Drawable icon = null;
    private int iconResId;

    public CategoryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Set context
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.customPreferenceAttrs, defStyleAttr, defStyleRes);
        // Get boolean attributes
        highlighted = TypedArrayUtils.getBoolean(a, ThemeAttrs.highlighted, ThemeAttrs.fallbackAttr, false);
        hideHeader = TypedArrayUtils.getBoolean(a, ThemeAttrs.hideHeader, ThemeAttrs.fallbackAttr, true);
        showAbove = TypedArrayUtils.getBoolean(a, ThemeAttrs.showTopView, ThemeAttrs.fallbackAttr, false);
        showBelow = TypedArrayUtils.getBoolean(a, ThemeAttrs.showBottomView, ThemeAttrs.fallbackAttr, false);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, ThemeAttrs.iconAttrs, defStyleAttr, defStyleRes);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.icon, ThemeAttrs.iconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(a, ThemeAttrs.iconSpaceReserved, ThemeAttrs.iconSpaceReservedFallback, false);
        a.recycle();
        setLayoutResource(PreferenceLayouts.categoryLayout);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        if (hideHeader) {
            // The header view is expected in the category layout; both branches call methods on it
            // directly.
            holder.findViewById(ViewIds.headerView).setVisibility(View.GONE);
        } else {
            holder.findViewById(ViewIds.headerView).setVisibility(View.VISIBLE);
            // The header color follows highlighted, so a change made through setHighlighted shows
            // on the next bind.
            holder.findViewById(ViewIds.headerView).setBackgroundColor(
                    highlighted ? context.getResources().getColor(ColorRes.highlightedColor) : context.getResources().getColor(ColorRes.normalColor)
            );
        }

        holder.findViewById(ViewIds.topView).setVisibility(showAbove ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.bottomView).setVisibility(showBelow ? View.VISIBLE : View.GONE);

        final ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);
        if (imageView != null) {
            // The drawable is loaded only while the cache is empty; if loading yields null, the
            // next bind tries again.
            if (iconResId != 0 || icon != null) {
                if (icon == null) {
                    icon = AppCompatResources.getDrawable(context, iconResId);
                }
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }
            if (icon != null) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(keepIconSpace ? View.INVISIBLE : View.GONE);
            }
        }
        // Set frame layout for aligning
        View frame = holder.findViewById(ViewIds.iconFrame);
        // Custom frame id first, platform icon_frame otherwise. The frame's visibility follows the
        // icon's, using the same keepIconSpace rule.
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (icon != null) {
                frame.setVisibility(View.VISIBLE);
            } else {
                frame.setVisibility(keepIconSpace ? View.INVISIBLE : View.GONE);
            }
        }
    }

    /**
     * Each setter changes only its flag and returns this for chaining; no rebind is requested.
     */
    public CategoryPreference setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
        return this;
    }

    public CategoryPreference setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public CategoryPreference setShowAbove(boolean showAbove) {
        this.showAbove = showAbove;
        return this;
    }

    public CategoryPreference setShowBelow(boolean showBelow) {
        this.showBelow = showBelow;
        return this;
    }

    public CategoryPreference(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public static class Builder {

        private Context context;
        private PreferenceScreen screen;
        /**
         * Boxed so that null means not set, which lets build keep the preference's own defaults.
         */
        private Boolean highlighted, hideHeader, showAbove, showBelow;
        private String summary, title;

        public Builder(Context context, PreferenceScreen screen) {
            this.context = context;
            this.screen = screen;
        }

        /**
         * Build the CategoryPreference and add it to the PreferenceScreen it
         * references.
         *
         * @return the new CategoryPreference
         */
        public CategoryPreference build() {
            // Built with null attributes, so every flag starts from the defaults in readAttributes
            // before the builder's values are applied.
            CategoryPreference pCategory = new CategoryPreference(context);

            // title becomes the preference key, and summary becomes the visible title.
            if (title != null) pCategory.setKey(title);
            if (summary != null) pCategory.setTitle(summary);
            if (highlighted != null) pCategory.setHighlighted(highlighted);
            if (hideHeader != null) pCategory.setHideHeader(hideHeader);
            if (showAbove != null) pCategory.setShowAbove(showAbove);
            if (showBelow != null) pCategory.setShowBelow(showBelow);
            // Add to the PreferenceScreen
            if (screen != null) {
                screen.addPreference(pCategory);
            }
            return pCategory;
        }

        public CategoryPreference.Builder setHighlighted(boolean aHighlighted) {
            this.highlighted = aHighlighted;
            return this;
        }

        public CategoryPreference.Builder setSummary(String aSummary) {
            this.summary = aSummary;
            return this;
        }
    }
}
