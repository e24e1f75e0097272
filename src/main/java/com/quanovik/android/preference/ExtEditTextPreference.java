/*
 * Gives the androidx text-entry preference the app's extended row layout and a custom dialog
 * layout, and adds input type and maximum length settings that package code reads through
 * getInputType and getMaxLength. Visibility flags read from XML are applied to the title, detail
 * and box views on every bind, and the icon is loaded on first bind and cached. createValue builds
 * key/value holders and passes each one to an optional Listener before returning it, so the
 * listener can fill in or change the holder first.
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
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

public class ExtEditTextPreference extends EditTextPreference {

    private Context context;
    /**
     * Optional. When it is null, createValue returns the new holder without changes.
     */
    private ExtEditTextPreference.Listener listener;

    private int inputType = 0;
    private int maxLength = -1;

    private boolean showTitle = false;
    private boolean showLeftBox = true;
    private boolean showRightBox = false;
    private boolean showSummary = false;
    private String extraText;
    private boolean showDetail = false;
    private boolean showValue = false;
    private int iconResId;
    private boolean iconInvisible = false;
    private Drawable iconDrawable = null;

    public ExtEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ExtPreference, defStyleAttr, defStyleRes);
        showTitle = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_hideTitle, ThemeAttrs.Preference_flagFallback, false);
        showLeftBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showTitle, ThemeAttrs.Preference_flagFallback, false);
        showSummary = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showLeftBox, ThemeAttrs.Preference_flagFallback, false);
        showDetail = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showRightBox, ThemeAttrs.Preference_flagFallback, false);
        showValue = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showIcon, ThemeAttrs.Preference_flagFallback, false);
        showRightBox = TypedArrayUtils.getBoolean(a, ThemeAttrs.ExtPreference_showDetail, ThemeAttrs.Preference_flagFallback, false);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, ThemeAttrs.ExtEditTextPreference, defStyleAttr, defStyleRes);
        // When absent, the attributes default to inputType 1 and maxLength -1.
        inputType = a.getInt(ThemeAttrs.ExtEditTextPreference_inputType, 1);
        maxLength = a.getInt(ThemeAttrs.ExtEditTextPreference_maxLength, -1);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.Preference_icon, ThemeAttrs.Preference_iconFallback, 0);
        iconInvisible = TypedArrayUtils.getBoolean(a, ThemeAttrs.Preference_iconSpaceReserved, ThemeAttrs.Preference_iconSpaceReservedFallback, false);
        a.recycle();

        // The row uses the shared extended layout. The edit dialog inflates pref_edit_dialog
        // instead of the library's default dialog layout.
        setLayoutResource(PreferenceLayouts.pref_ext);
        setDialogLayoutResource(PreferenceLayouts.pref_edit_dialog);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base bind runs first, and the visibility flags below then override the layout.
        super.onBindViewHolder(holder);

        holder.findViewById(ViewIds.titleRow).setVisibility(showLeftBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.detailRow).setVisibility(showRightBox ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.leftBox).setVisibility(showSummary ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.rightBox).setVisibility(showDetail ? View.VISIBLE : View.GONE);

        // Icon loading follows the usual rule: a non-zero id is loaded once and cached, and the
        // cached drawable makes the icon VISIBLE.
        ImageView icon = (ImageView)holder.findViewById(android.R.id.icon);
        if (icon != null) {
            if (iconResId != 0 || iconDrawable != null) {
                if (iconDrawable == null) iconDrawable = AppCompatResources.getDrawable(context, iconResId);
                if (iconDrawable != null) icon.setImageDrawable(iconDrawable);
            }
            if (iconDrawable != null) icon.setVisibility(View.VISIBLE);
            else icon.setVisibility(iconInvisible ? View.INVISIBLE : View.GONE);
        }

        // Unlike the icon, the frame goes GONE whenever there is no drawable, even if
        // iconSpaceReserved is set.
        View frame = holder.findViewById(ViewIds.iconFrame);
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (iconDrawable != null) frame.setVisibility(View.VISIBLE);
            else frame.setVisibility(View.GONE);
        }
    }

    /**
     * Example: createValue("k") with no listener returns a holder with key k and a null value.
     * With a listener, the listener receives that same object before it is returned, so any
     * changes it makes reach the caller.
     */
    final ExtEditTextPreference.Value createValue(String key) {
        ExtEditTextPreference.Value value = new ExtEditTextPreference.Value(key);
        if (listener == null) return value;
        listener.onValueCreated(value);
        return value;
    }

    /**
     * Package-private, so only code in this package can read the configured input settings.
     */
    int getInputType() {
        return inputType;
    }

    int getMaxLength() {
        return maxLength;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Callback for each holder that createValue builds, called before the holder is handed back.
     */
    public interface Listener {
        void onValueCreated(ExtEditTextPreference.Value value);
    }

    public void setListener(ExtEditTextPreference.Listener listener) {
        this.listener = listener;
    }

    /**
     * Mutable key/value pair whose value starts as null. Its setters are public, but getValue is
     * visible only inside the package.
     */
    public static class Value {

        private String key;
        private String value;

        Value(String key) {
            this.key = key;
            value = null;
        }

        String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
