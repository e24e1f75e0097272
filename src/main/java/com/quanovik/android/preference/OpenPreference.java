/*
 * A Preference whose row parts (badge, arrow, summary, widget, widget container, icon and title
 * colour) are switched by flags that are read from styled XML attributes at construction or set
 * later through chained setters. The flags are applied to the row's views each time
 * onBindViewHolder runs, so a setter's new value shows up the next time the row is bound. The row
 * layout, checkable or default, is picked once in loadAttributes. The nested builder creates an
 * instance in code, copies only the options it was given, and can attach the result to a screen
 * and a category.
 */
package com.quanovik.android.preference;

import app.resources.ColorRes;
import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

public class OpenPreference extends Preference {
    /**
     * Picks the layout in loadAttributes; when true, binding leaves widgetView as the layout
     * defines it and ignores showWidget.
     */
    private boolean checkable = false;
    private boolean showSummary = true;
    private boolean showWidget = false;
    private boolean showBadge = false;
    private boolean showArrow = false;
    private boolean showIconFrame = false;
    /**
     * -1 means no custom colour, so an enabled title falls back to the defaultText colour.
     */
    private int colorRes = -1;
    private boolean keepIconSpace = false;
    /**
     * Kept for colour and drawable lookups during binding, which get no Context argument.
     */
    private Context context;
    private int labelRes;
    private String subtitle;
    private int iconRes;
    /**
     * Cache filled from iconRes on the first bind that finds an icon view; once it is non-null,
     * iconRes is no longer read.
     */
    private Drawable icon = null;
    private Boolean checkedState;

    /**
     * Inflation path: the XML attributes feed loadAttributes after super has handled the standard
     * Preference attributes.
     */
    public OpenPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    /**
     * Code path: no AttributeSet is passed, so each option comes from the theme or from its
     * literal default (false, -1 or 0), and the layout becomes defaultLayout unless checkable
     * resolves to true.
     */
    public OpenPreference(Context context) {
        super(context);
        loadAttributes(context, null, 0, 0);
    }

    /**
     * For each boolean, TypedArrayUtils.getBoolean tries the primary index, then the fallback
     * index, then false. So showSummary ends up false when neither attribute is set, replacing the
     * field's initial true. colorRes uses the same index for both lookups and falls back to -1.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        TypedArray values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceOptions, defStyleAttr, defStyleRes);
        checkable = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsCheckable, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showSummary = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowSummary, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showBadge = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowBadge, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showArrow = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowArrow, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showIconFrame = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowIconFrame, ThemeAttrs.preferenceAttrsOptionFallback, false);
        colorRes = TypedArrayUtils.getResourceId(values, ThemeAttrs.preferenceOptionsColor, ThemeAttrs.preferenceOptionsColor, -1);
        showWidget =  TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowWidget, ThemeAttrs.preferenceAttrsOptionFallback, false);
        // The first array is recycled before the second styleable set is obtained, because a
        // TypedArray can't be used after recycle.
        values.recycle();
        values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceAttrs, defStyleAttr, defStyleRes);
        labelRes = TypedArrayUtils.getResourceId(values, ThemeAttrs.preferenceAttrsLabel, ThemeAttrs.preferenceAttrsLabelFallback, 0);
        iconRes = TypedArrayUtils.getResourceId(values, ThemeAttrs.preferenceAttrsIcon, ThemeAttrs.preferenceAttrsIconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceAttrsIconSpace, ThemeAttrs.preferenceAttrsIconSpaceFallback, false);
        subtitle = TypedArrayUtils.getString(values, ThemeAttrs.preferenceAttrsSubtitle, ThemeAttrs.preferenceAttrsSubtitleFallback);
        // The layout is chosen only here; calling setCheckable later changes only what
        // onBindViewHolder does with widgetView.
        if (checkable)
            this.setLayoutResource(PreferenceLayouts.checkableLayout);
        else
            this.setLayoutResource(PreferenceLayouts.defaultLayout);
    }

    /**
     * Like the other setters, it returns this for chaining and does not request a rebind.
     */
    public OpenPreference setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public OpenPreference setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
        return this;
    }

    public OpenPreference setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public OpenPreference setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
        return this;
    }

    public OpenPreference setShowWidget(boolean showWidget) {
        this.showWidget = showWidget;
        return this;
    }

    public OpenPreference setShowIconFrame(boolean showIconFrame) {
        this.showIconFrame = showIconFrame;
        return this;
    }

    /**
     * Stores the nullable value as given; null is accepted.
     */
    public OpenPreference setCheckedState(Boolean checked) {
        this.checkedState = checked;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // super binds title, summary and icon first, and the visibility changes below run
        // afterwards so they override what super set.
        super.onBindViewHolder(holder);
        // widgetContainer is visible only when showIconFrame is true.
        if (!showIconFrame)
            holder.findViewById(app.resources.ViewIds.widgetContainer).setVisibility(View.GONE);
        else
            holder.findViewById(app.resources.ViewIds.widgetContainer).setVisibility(View.VISIBLE);
        // Получаем TextView для заголовка
        int[][] stateSets = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };

        int[] colors;
        // For example, with colorRes still -1 an enabled title gets defaultText, and with an id
        // from setColorRes it gets that colour. A disabled title always gets disabledText.
        if (colorRes != -1) {  // Если цвет задан, включаем его
            colors = new int[]{
                    androidx.core.content.ContextCompat.getColor(context, colorRes),  // Цвет для enabled состояния
                    androidx.core.content.ContextCompat.getColor(context, app.resources.ColorRes.disabledText) // Цвет для disabled состояния
            };
        } else {  // Если цвет не задан, берём стандартный
            colors = new int[]{
                    androidx.core.content.ContextCompat.getColor(context, app.resources.ColorRes.defaultText),  // Цвет для enabled состояния
                    androidx.core.content.ContextCompat.getColor(context, app.resources.ColorRes.disabledText) // Цвет для disabled состояния
            };
        }

        // Built anew on every bind; colors must line up index by index with stateSets.
        ColorStateList colorStateList = new ColorStateList(stateSets, colors);
        ((TextView) holder.findViewById(android.R.id.title)).setTextColor(colorStateList);

        holder.findViewById(app.resources.ViewIds.badgeView).setVisibility(showBadge?View.VISIBLE:View.GONE);
        holder.findViewById(app.resources.ViewIds.arrowView).setVisibility(showArrow?View.VISIBLE:View.GONE);
        holder.findViewById(app.resources.ViewIds.summaryView).setVisibility(showSummary?View.VISIBLE:View.GONE);
        // When checkable, the widget view keeps its layout visibility regardless of showWidget.
        if (!checkable)
            holder.findViewById(app.resources.ViewIds.widgetView).setVisibility(showWidget?View.VISIBLE:View.GONE);
        // The icon is loaded once and cached. If getDrawable returns null, icon stays null and the
        // view is hidden, and because iconRes is still non-zero the load is tried again on the
        // next bind.
        ImageView holderIconView = (ImageView) holder.findViewById(android.R.id.icon);
        if (holderIconView != null) {
            if (iconRes != 0 || icon != null) {
                if (icon == null) {
                    icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
                }
                if (icon != null) {
                    holderIconView.setImageDrawable(icon);
                }
            }
            if (icon != null) {
                holderIconView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's width so titles stay aligned with rows that have
                // icons; GONE collapses it.
                holderIconView.setVisibility(keepIconSpace?View.INVISIBLE:View.GONE);
            }
        }
        // Prefers the app's iconFrame id and falls back to the platform icon_frame. The frame
        // follows the same rule as the icon, so a row with no icon doesn't keep an empty frame
        // unless keepIconSpace is set.
        View holderIconFrame = (View) holder.findViewById(app.resources.ViewIds.iconFrame);
        if (holderIconFrame == null)
            holderIconFrame = holder.findViewById(android.R.id.icon_frame);
        if (holderIconFrame != null) {
            if (icon != null) {
                holderIconFrame.setVisibility(View.VISIBLE);
            } else {
                holderIconFrame.setVisibility(keepIconSpace?View.INVISIBLE:View.GONE);
            }
        }
    }

    /**
     * Passing -1 returns the title to the defaultText colour on the next bind.
     */
    public OpenPreference setColorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    // Builder для удобного создания экземпляра Preference
    public static class OpenPreferenceBuilder {
        private Context context;
        private PreferenceScreen screen;
        private PreferenceCategory category;
        private String title;
        /**
         * Boxed options use null to mean "not given", so build calls the matching setter only for
         * values that were set and keeps the constructor's values for the rest.
         */
        private Boolean showBadge;
        private Boolean showArrow;
        private Boolean showSummary;
        private Boolean showWidget;
        private Boolean showIconFrame;
        private Boolean checkedState;
        private Boolean checkable;
        private Integer colorRes;
        private String key;
        private String summary;
        private String dependencyKey;  // Ключ зависимости
        private Bundle extras;
        private Preference.OnPreferenceClickListener listener;

        /**
         * screen may be null; build then attaches the preference only to category, if one is set.
         */
        public OpenPreferenceBuilder(Context context, PreferenceScreen screen) {
            this.context = context;
            this.screen = screen;
        }

        public OpenPreferenceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OpenPreferenceBuilder setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public OpenPreferenceBuilder setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public OpenPreferenceBuilder setListener(Preference.OnPreferenceClickListener listener) {
            this.listener = listener;
            return this;
        }

        public OpenPreferenceBuilder setShowSummary(boolean showSummary) {
            this.showSummary = showSummary;
            return this;
        }

        public OpenPreferenceBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public OpenPreferenceBuilder setColorRes(Integer colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /**
         * The text is resolved right away with the builder's context, and an unknown id throws
         * Resources.NotFoundException here.
         */
        public OpenPreferenceBuilder setSummaryRes(int summaryRes) {
            this.summary = context.getResources().getString(summaryRes);
            return this;
        }

        public OpenPreferenceBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Uses the code constructor, so no XML attributes apply. Going by the calls, title is
         * passed to setKey, summary to setTitle and key to setSummary.
         */
        public OpenPreference build() {
            OpenPreference openPreference = new OpenPreference(context);
            if (this.title != null)
                openPreference.setKey(title);
            if (this.summary != null)
                openPreference.setTitle(summary);
            if (this.key != null)
                openPreference.setSummary(key);
            if (this.showBadge != null)
                openPreference.setShowBadge(this.showBadge);
            if (this.showArrow != null)
                openPreference.setShowArrow(this.showArrow);
            if (this.showSummary != null)
                openPreference.setShowSummary(this.showSummary);
            if (this.showWidget != null)
                openPreference.setShowWidget(this.showWidget);
            if (this.checkedState != null)
                openPreference.setCheckedState(this.checkedState);
            if (this.checkable != null)
                openPreference.setCheckable(this.checkable);
            if (this.showIconFrame != null)
                openPreference.setShowIconFrame(this.showIconFrame);
            if (this.colorRes != null)
                openPreference.setColorRes(colorRes);
            if (this.dependencyKey != null)
                openPreference.setDependency(dependencyKey);
            // getExtras lazily creates the preference's bundle, and putAll copies the builder's
            // entries into it.
            if (this.extras != null)
                openPreference.getExtras().putAll(extras);
            if (this.listener != null)
                openPreference.setOnPreferenceClickListener(listener);
            // The preference is added to the screen first and then to the category, each only when
            // that group is non-null.
            if (this.screen != null)
                this.screen.addPreference(openPreference);
            if (this.category != null)
                this.category.addPreference(openPreference);
            return openPreference;
        }
    }

    /**
     * Only delegates, so clicks behave exactly as in Preference.
     */
    @Override
    protected void performClick(View view) {
        super.performClick(view);
    }

}
