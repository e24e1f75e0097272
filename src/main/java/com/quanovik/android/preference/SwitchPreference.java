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
import androidx.core.content.res.k_2;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.preference.m_2;

/**
 * Two-state preference whose layout is picked from four variants by the leading-switch and
 * extended-layout flags, with optional icon, extra groups and on/off text on the switch.
 */
public class SwitchPreference extends TwoStatePreference {

    private int styleFlags;

    private CharSequence textOff;
    private CharSequence textOn;

    private boolean leadingSwitch = false;
    private boolean useExtendedLayout = false;
    private boolean showWidget = false;

    private boolean showIcon = false;
    private boolean showFirst = true;
    private boolean showThird = false;
    private boolean showSecondary = false;
    private boolean showFourth = false;

    private Preference.d_2 clickListener;
    private String attrText;

    private Drawable icon=null;

    private int iconResId;
    private boolean keepIconSpace=false;

    private final CheckedChangeListener checkedListener = new CheckedChangeListener();

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The shorter constructors chain here and then call this again, so attributes are read up
        // to three times; the last call wins, and the two-argument form ends with defStyleAttr 0,
        // dropping the switch style for that final read.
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

    private Context context;

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Kept for loading the drawable from iconResId at bind time.
        this.context=context;

        TypedArray aa1 = context.obtainStyledAttributes(attrs, ThemeAttrs.switchAttrs, defStyleAttr, defStyleRes);

        // Every flag defaults to false when neither attribute is set, so showFirst starts false
        // here even though the field initialiser says true.
        leadingSwitch = k_2.b(aa1, ThemeAttrs.switchLeadingSwitch, ThemeAttrs.switchFlagFallback, false);
        useExtendedLayout = k_2.b(aa1, ThemeAttrs.switchExtendedLayout, ThemeAttrs.switchFlagFallback, false);
        showWidget = k_2.b(aa1, ThemeAttrs.switchShowWidget, ThemeAttrs.switchFlagFallback, false);

        showFirst = k_2.b(aa1, ThemeAttrs.switchShowFirst, ThemeAttrs.switchFlagFallback, false);
        showIcon = k_2.b(aa1, ThemeAttrs.switchShowIcon, ThemeAttrs.switchFlagFallback, false);
        showThird = k_2.b(aa1, ThemeAttrs.switchShowThird, ThemeAttrs.switchFlagFallback, false);
        showSecondary = k_2.b(aa1, ThemeAttrs.switchShowSecondary, ThemeAttrs.switchFlagFallback, false);
        showFourth = k_2.b(aa1, ThemeAttrs.switchShowFourth, ThemeAttrs.switchFlagFallback, false);

        // The first TypedArray is recycled before the second is obtained; reading from it after
        // this point is not allowed.
        aa1.recycle();

        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.switchTextAttrs, defStyleAttr, defStyleRes);

        attrText = k_2.o(array, ThemeAttrs.textAttr, ThemeAttrs.textFallback);
        Z0(k_2.o(array, ThemeAttrs.summaryOnAttr, ThemeAttrs.summaryOnFallback));
        Y0(k_2.o(array, ThemeAttrs.summaryOffAttr, ThemeAttrs.summaryOffFallback));
        setTextOn(k_2.o(array, ThemeAttrs.textOnAttr, ThemeAttrs.textOnFallback));
        setTextOff(k_2.o(array, ThemeAttrs.textOffAttr, ThemeAttrs.textOffFallback));
        X0(k_2.b(array, ThemeAttrs.disableDependentsAttr, ThemeAttrs.disableDependentsFallback, false));

        styleFlags = k_2.n(array, ThemeAttrs.styleFlagsAttr, ThemeAttrs.styleFlagsFallback, 0);

        // Zero means no icon resource; the bind step treats 0 as unset.
        iconResId=k_2.n(array, ThemeAttrs.iconAttr, ThemeAttrs.iconFallback, 0);
        keepIconSpace = k_2.b(array, ThemeAttrs.keepIconSpaceAttr, ThemeAttrs.keepIconSpaceFallback, false);

        // Layout choice must happen before the view is inflated, since the bind step looks up ids
        // that exist only in the chosen layout.
        if (useExtendedLayout) {
            if (leadingSwitch)
                G0(PreferenceLayouts.extendedLeadingLayout);
            else
                G0(PreferenceLayouts.extendedLayout);
        } else {
            if (leadingSwitch)
                G0(PreferenceLayouts.leadingLayout);
            else
                G0(PreferenceLayouts.defaultLayout);
        }

        array.recycle();
    }

    private void onSwitchClick(View v) {
        // Always fails with a NullPointerException.
        throw null;
    }

    private void bindSwitchState(View v) {
        // The listener is cleared before setChecked so that restoring the stored state does not
        // fire onCheckedChanged and persist it again.
        boolean isSwitchView = v instanceof SwitchCompat;
        if (isSwitchView) {
            // Remove the listener while the state is being changed
            ((SwitchCompat) v).setOnCheckedChangeListener(null);
        }

        if (v instanceof Checkable) {
            ((Checkable) v).setChecked(j0);
        }

        if (isSwitchView) {
            // Bind the summary and add the listener
            SwitchCompat sw = (SwitchCompat) v;
            sw.setTextOn(textOn);
            sw.setTextOff(textOff);
            sw.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Rebinds the switch and summary only while accessibility is enabled, so services see the new
     * state after a click.
     */
    private void bindAccessibilityViews(View v) {
        AccessibilityManager am = (AccessibilityManager) x().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        if (!am.isEnabled()) {
            return;
        }

        // Bind the switch's state.
        bindSwitchState(v.findViewById(ViewIds.switchWidget));

        // Bind the summary.
        View summaryView = v.findViewById(android.R.id.summary);

        a1(summaryView);
    }

    @Override
    public void d0(m_2 holder) {
        super.d0(holder);

        // Switch state is bound before the visibility changes; the groups looked up below must
        // exist in every layout, or the casts will fail.
        bindSwitchState(holder.M(ViewIds.switchWidget));
        b1(holder);

        ((View) holder.M(ViewIds.iconGroup)).setVisibility(showIcon ? View.VISIBLE : View.GONE);
        ((View) holder.M(ViewIds.secondaryGroup)).setVisibility(showSecondary ? View.VISIBLE : View.GONE);

        // Only the extended layouts route taps on the switch area to onSwitchClick.
        if (useExtendedLayout) {
            ((View) holder.M(ViewIds.switchArea)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSwitchClick(view);
                }
            });

            // The leading layouts bind only the icon and secondary groups; the others are left as
            // inflated.
            if (!leadingSwitch) {
                ((View) holder.M(ViewIds.firstGroup)).setVisibility(showFirst ? View.VISIBLE : View.GONE);
                ((View) holder.M(ViewIds.thirdGroup)).setVisibility(showThird ? View.VISIBLE : View.GONE);
                ((View) holder.M(ViewIds.fourthGroup)).setVisibility(showFourth ? View.VISIBLE : View.GONE);
                ((View) holder.M(ViewIds.widgetGroup)).setVisibility(showWidget ? View.VISIBLE : View.GONE);
            }
        } else {
            if (!leadingSwitch) {
                ((View) holder.M(ViewIds.widgetGroup)).setVisibility(showWidget ? View.VISIBLE : View.GONE);
            }
        }

        ImageView imageView = (ImageView) holder.M(android.R.id.icon);

        if (imageView != null) {
            // The drawable is loaded once and cached in icon, so later changes to iconResId have
            // no effect after the first bind.
            if (iconResId != 0 || icon != null) {
                if (icon == null) {
                    icon = h.a_2.b(context, iconResId);
                }
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }

            if (icon != null) {
                imageView.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE keeps the space the icon would take so titles stay aligned across
                // rows; GONE collapses it.
                imageView.setVisibility(keepIconSpace ? View.INVISIBLE : View.GONE);
            }

        }

        // The custom frame id is tried first, then the platform icon frame.
        View iconFrame = holder.M(ViewIds.iconFrame);
        if (iconFrame == null) {
            iconFrame=holder.M(android.R.id.icon_frame);
        }
        if (iconFrame != null) {
            if (icon != null) {
                iconFrame.setVisibility(View.VISIBLE);
            } else {
                iconFrame.setVisibility(View.GONE);
            }
        }
        View summary = holder.M(android.R.id.summary);

        // The summary shows the on or off text, replacing any summary bound by the parent class.
        if (V0())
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

    public SwitchPreference setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Requests a rebind so the new text shows up on the switch.
        X();
        return this;
    }

    public SwitchPreference setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        X();
        return this;
    }

    /**
     * Performs a click on this preference.
     *
     * @param view The View that was clicked to trigger this click.
     */
    @Override
    protected void p0(View view) {
        // With the extended layout the parent click handling is skipped, so a row tap does not
        // toggle the value; the click listener can consume the event first.
        if (useExtendedLayout) {
            if (!T()) {
                return;
            }

            e0();

            if (clickListener != null && clickListener.a(this)) {
                return;
            }

            bindAccessibilityViews(view);
        } else {
            super.p0(view);
            bindAccessibilityViews(view);
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        CheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When the change listener rejects the value, the switch is flipped back so the view
            // matches the stored state.
            if (!p(isChecked)) {
                // Revert the switch to original state because listener denied the actual change.
                buttonView.setChecked(!isChecked);
            } else {
                boolean checked = isChecked;

                W0(checked);
            }
        }
    }
}
