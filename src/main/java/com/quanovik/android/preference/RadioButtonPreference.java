/*
 * CheckBoxPreference drawn with radio layouts: flags read from styled attributes at construction
 * decide on each bind which parts of the row show, and the icon is loaded lazily and cached. The
 * nested listener routes a compound button's check change through the preference change listener
 * and flips the button back when that listener refuses.
 */
package com.quanovik.android.preference;

import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

public class RadioButtonPreference extends CheckBoxPreference {
    private boolean checkable = false;
    private boolean showSummary = true;
    private boolean showWidget = false;
    /**
     * One inner instance per preference; it calls back into this preference's callChangeListener
     * and setChecked.
     */
    private final RadioButtonPreference.CheckChangeListener checkListener = this.new CheckChangeListener();
    private boolean showBadge = false;
    private boolean showArrow = false;
    /**
     * Read from the show-icon-frame attribute and controls the widgetContainer view.
     */
    private boolean visible = false;
    private boolean keepIconSpace = false;
    private Context context;
    private int iconRes;
    private Drawable icon = null;

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    /**
     * Each boolean tries the primary attribute, then the fallback, then false. The layout and
     * widget layout are always the radio ones, whatever checkable resolves to.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        TypedArray values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceOptions, defStyleAttr, defStyleRes);
        checkable = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsCheckable, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showSummary = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowSummary, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showBadge = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowBadge, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showArrow = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowArrow, ThemeAttrs.preferenceAttrsOptionFallback, false);
        visible = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowIconFrame, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showWidget =  TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowWidget, ThemeAttrs.preferenceAttrsOptionFallback, false);
        values.recycle();
        values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceAttrs, defStyleAttr, defStyleRes);
        iconRes = TypedArrayUtils.getResourceId(values, ThemeAttrs.preferenceAttrsIcon, ThemeAttrs.preferenceAttrsIconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceAttrsIconSpace, ThemeAttrs.preferenceAttrsIconSpaceFallback, false);
        this.setLayoutResource(PreferenceLayouts.radioLayout);
        this.setWidgetLayoutResource(PreferenceLayouts.radioWidgetLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // super binds the title, summary and checked state of the widget, and the visibility
        // changes below run afterwards so they take precedence.
        super.onBindViewHolder(holder);
        if (!visible)
            holder.findViewById(app.resources.ViewIds.widgetContainer).setVisibility(View.GONE);
        else
            holder.findViewById(app.resources.ViewIds.widgetContainer).setVisibility(View.VISIBLE);
        // summaryView is set again just below from showSummary, so its final visibility follows
        // showSummary.
        if (checkable)
            holder.findViewById(app.resources.ViewIds.summaryView).setVisibility(View.GONE);
        else
            holder.findViewById(app.resources.ViewIds.summaryView).setVisibility(View.VISIBLE);
        holder.findViewById(app.resources.ViewIds.badgeView).setVisibility(showBadge?View.VISIBLE:View.GONE);
        holder.findViewById(app.resources.ViewIds.arrowView).setVisibility(showArrow?View.VISIBLE:View.GONE);
        holder.findViewById(app.resources.ViewIds.summaryView).setVisibility(showSummary?View.VISIBLE:View.GONE);
        // Only a non-checkable row applies showWidget to widgetView.
        if (!checkable)
            holder.findViewById(app.resources.ViewIds.widgetView).setVisibility(showWidget?View.VISIBLE:View.GONE);
        // Same lazy caching as the icon field: loaded once from iconRes, and a null result is
        // retried on the next bind.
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
                // INVISIBLE keeps the icon's space for alignment; GONE removes it.
                holderIconView.setVisibility(keepIconSpace?View.INVISIBLE:View.GONE);
            }
        }
        // Checks the app's iconFrame id first and the platform icon_frame second, then gives it
        // the icon's visibility rule.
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

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // On rejection, setChecked on the button restores the old state and fires this
            // callback again with the restored value; on acceptance, the preference's setChecked
            // stores the new state.
            if (!RadioButtonPreference.this.callChangeListener(isChecked)) {
                buttonView.setChecked(!isChecked);
            } else {
                RadioButtonPreference.this.setChecked(isChecked);
            }
        }
    }
}
