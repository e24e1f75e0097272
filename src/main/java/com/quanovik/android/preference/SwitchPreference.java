/*
 * Switch-style two-state preference whose layout comes from XML attributes: extended or plain,
 * with the switch leading or trailing. initAttributes reads visibility flags, on/off texts,
 * summaries and the icon, then picks one of four layouts. onBindViewHolder binds the switch, shows
 * or hides the optional groups and the icon, and writes textOn or textOff into the summary.
 * CheckedChangeListener carries widget changes back to the preference, either committing them or
 * flipping the widget back. performClick toggles the state and, when accessibility is on, rebinds
 * the switch and summary.
 */
package com.quanovik.android.preference;

import app.resources.Logger;
import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.preference.PreferenceViewHolder;

public class SwitchPreference extends TwoStatePreference {

    private int styleFlags;

    private CharSequence textOff;
    private CharSequence textOn;

    /**
     * Each flag is overwritten in initAttributes, taking false when its attribute is absent.
     */
    private boolean leadingSwitch = false;
    private boolean useExtendedLayout = false;
    private boolean showWidget = false;

    private boolean showIcon = false;
    private boolean showFirst = true;
    private boolean showThird = false;
    private boolean showSecondary = false;
    private boolean showFourth = false;

    private Preference.OnPreferenceClickListener clickListener;
    private String attrText;

    /**
     * Drawable cached on the first bind that loads it from iconResId, and reused afterwards.
     */
    private Drawable icon=null;

    private int iconResId;
    private boolean keepIconSpace=false;

    /**
     * A single listener is reused; bindSwitchState detaches it while setting the state, so binding
     * never triggers callChangeListener.
     */
    private final CheckedChangeListener checkedListener = new CheckedChangeListener();

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, Logger.switchPreferenceStyle);

        initAttributes(context, attrs, 0, 0);
    }

    /**
     * Kept for loading the icon drawable at bind time.
     */
    private Context context;

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context=context;

        // Flags and texts come from two separate attribute sets, each TypedArray recycled after it
        // is read.
        TypedArray aa1 = context.obtainStyledAttributes(attrs, ThemeAttrs.switchAttrs, defStyleAttr, defStyleRes);

        // TypedArrayUtils.getBoolean reads the first index, falls back to the second, then to the
        // given default.
        leadingSwitch = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchLeadingSwitch, ThemeAttrs.switchFlagFallback, false);
        useExtendedLayout = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchExtendedLayout, ThemeAttrs.switchFlagFallback, false);
        showWidget = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowWidget, ThemeAttrs.switchFlagFallback, false);

        showFirst = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowFirst, ThemeAttrs.switchFlagFallback, false);
        showIcon = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowIcon, ThemeAttrs.switchFlagFallback, false);
        showThird = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowThird, ThemeAttrs.switchFlagFallback, false);
        showSecondary = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowSecondary, ThemeAttrs.switchFlagFallback, false);
        showFourth = TypedArrayUtils.getBoolean(aa1, ThemeAttrs.switchShowFourth, ThemeAttrs.switchFlagFallback, false);

        aa1.recycle();

        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.switchTextAttrs, defStyleAttr, defStyleRes);

        attrText = TypedArrayUtils.getString(array, ThemeAttrs.textAttr, ThemeAttrs.textFallback);
        setSummaryOn(TypedArrayUtils.getString(array, ThemeAttrs.summaryOnAttr, ThemeAttrs.summaryOnFallback));
        setSummaryOff(TypedArrayUtils.getString(array, ThemeAttrs.summaryOffAttr, ThemeAttrs.summaryOffFallback));
        setTextOn(TypedArrayUtils.getString(array, ThemeAttrs.textOnAttr, ThemeAttrs.textOnFallback));
        setTextOff(TypedArrayUtils.getString(array, ThemeAttrs.textOffAttr, ThemeAttrs.textOffFallback));
        setDisableDependentsState(TypedArrayUtils.getBoolean(array, ThemeAttrs.disableDependentsAttr, ThemeAttrs.disableDependentsFallback, false));

        styleFlags = TypedArrayUtils.getResourceId(array, ThemeAttrs.styleFlagsAttr, ThemeAttrs.styleFlagsFallback, 0);

        iconResId=TypedArrayUtils.getResourceId(array, ThemeAttrs.iconAttr, ThemeAttrs.iconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(array, ThemeAttrs.keepIconSpaceAttr, ThemeAttrs.keepIconSpaceFallback, false);

        // Two flags select one of four layouts, for example extended with leading switch gives
        // extendedLeadingLayout.
        if (useExtendedLayout) {
            if (leadingSwitch)
                setLayoutResource(PreferenceLayouts.extendedLeadingLayout);
            else
                setLayoutResource(PreferenceLayouts.extendedLayout);
        } else {
            if (leadingSwitch)
                setLayoutResource(PreferenceLayouts.leadingLayout);
            else
                setLayoutResource(PreferenceLayouts.defaultLayout);
        }

        array.recycle();
    }

    private void onSwitchClick(View v) {
        // Always fails with a NullPointerException.
        throw null;
    }

    private void bindSwitchState(View v) {
        boolean isSwitchView = v instanceof SwitchCompat;
        if (isSwitchView) {
            // Remove the listener while the state is being changed
            ((SwitchCompat) v).setOnCheckedChangeListener(null);
        }

        // Any Checkable widget gets the state, but on/off text and the listener are set only on a
        // SwitchCompat.
        if (v instanceof Checkable) {
            ((Checkable) v).setChecked(mChecked);
        }

        if (isSwitchView) {
            // Bind the summary and add the listener
            SwitchCompat sw = (SwitchCompat) v;
            sw.setTextOn(textOn);
            sw.setTextOff(textOff);
            sw.setOnCheckedChangeListener(checkedListener);
        }
    }

    private void bindAccessibilityViews(View v) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        // When accessibility is off nothing is rebound here; onBindViewHolder covers the normal
        // display path.
        if (!am.isEnabled()) {
            return;
        }

        // Bind the switch's state.
        bindSwitchState(v.findViewById(ViewIds.switchWidget));

        // Bind the summary.
        View summaryView = v.findViewById(android.R.id.summary);

        // syncSummaryView from TwoStatePreference sets the summary from the summary-on/off texts
        // for the current state.
        syncSummaryView(summaryView);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        bindSwitchState(holder.findViewById(ViewIds.switchWidget));
        syncSummaryView(holder);

        ((View) holder.findViewById(ViewIds.iconGroup)).setVisibility(showIcon ? View.VISIBLE : View.GONE);
        ((View) holder.findViewById(ViewIds.secondaryGroup)).setVisibility(showSecondary ? View.VISIBLE : View.GONE);

        // Only the extended layout gives the switch area its own click handler; the first, third,
        // fourth and widget groups are toggled only in its trailing-switch form.
        if (useExtendedLayout) {
            ((View) holder.findViewById(ViewIds.switchArea)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSwitchClick(view);
                }
            });

            if (!leadingSwitch) {
                ((View) holder.findViewById(ViewIds.firstGroup)).setVisibility(showFirst ? View.VISIBLE : View.GONE);
                ((View) holder.findViewById(ViewIds.thirdGroup)).setVisibility(showThird ? View.VISIBLE : View.GONE);
                ((View) holder.findViewById(ViewIds.fourthGroup)).setVisibility(showFourth ? View.VISIBLE : View.GONE);
                ((View) holder.findViewById(ViewIds.widgetGroup)).setVisibility(showWidget ? View.VISIBLE : View.GONE);
            }
        } else {
            if (!leadingSwitch) {
                ((View) holder.findViewById(ViewIds.widgetGroup)).setVisibility(showWidget ? View.VISIBLE : View.GONE);
            }
        }

        ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);

        if (imageView != null) {
            // The drawable is loaded once: with iconResId set and no cached icon it is loaded and
            // cached, and if loading yields null nothing is set.
            if (iconResId != 0 || icon != null) {
                if (icon == null) {
                    icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconResId);
                }
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }

            if (icon != null) {
                imageView.setVisibility(View.VISIBLE);

            } else {
                // keepIconSpace uses INVISIBLE so the icon's width stays reserved and titles line
                // up with rows that have icons.
                imageView.setVisibility(keepIconSpace ? View.INVISIBLE : View.GONE);
            }

        }

        // The custom frame id is tried first, then the platform icon_frame, and the frame is
        // hidden whenever no icon resolved.
        View iconFrame = holder.findViewById(ViewIds.iconFrame);
        if (iconFrame == null) {
            iconFrame=holder.findViewById(android.R.id.icon_frame);
        }
        if (iconFrame != null) {
            if (icon != null) {
                iconFrame.setVisibility(View.VISIBLE);
            } else {
                iconFrame.setVisibility(View.GONE);
            }
        }
        View summary = holder.findViewById(android.R.id.summary);

        // Runs last, so the summary shows textOn or textOff and replaces what syncSummaryView
        // wrote.
        if (isChecked())
            ((TextView)summary).setText(getTextOn());
        else
            ((TextView)summary).setText(getTextOff());
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * notifyChanged makes the list rebind so the new text appears; returning this allows chained
     * calls.
     */
    public SwitchPreference setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        notifyChanged();
        return this;
    }

    public SwitchPreference setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        notifyChanged();
        return this;
    }

    /**
     * Performs a click on this preference.
     *
     * @param view The View that was clicked to trigger this click.
     */
    @Override
    protected void performClick(View view) {
        // In the extended layout, onClick toggles the state before the click listener runs, so a
        // listener returning true skips only the accessibility rebind, not the toggle; a disabled
        // preference does nothing.
        if (useExtendedLayout) {
            if (!isEnabled()) {
                return;
            }

            onClick();

            clickListener = getOnPreferenceClickListener();
            if (clickListener != null && clickListener.onPreferenceClick(this)) {
                return;
            }

            bindAccessibilityViews(view);
        } else {
            // The base performClick does its own enabled check, click listener call and toggle.
            super.performClick(view);
            bindAccessibilityViews(view);
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        CheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A vetoed change flips the widget back and leaves the preference's checked state as
            // it was.
            if (!callChangeListener(isChecked)) {
                // Revert the switch to original state because listener denied the actual change.
                buttonView.setChecked(!isChecked);
            } else {
                boolean checked = isChecked;

                // Commits the accepted value through TwoStatePreference.setChecked, which stores
                // it and notifies listeners.
                setChecked(checked);
            }
        }
    }
}
