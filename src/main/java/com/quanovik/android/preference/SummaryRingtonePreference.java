/*
 * Ringtone preference shown with the shared default row layout: a few display flags and the icon
 * attributes are read at construction and applied on each bind, with the same lazy icon caching as
 * the other rows. The selected ringtone is kept as a URI string: createPickerIntent preselects the
 * persisted one, and onPickerResult sends the result through callChangeListener before persisting
 * it. The summary is refreshed inside the callChangeListener override, so it changes only when a
 * value goes through that call.
 */
package com.quanovik.android.preference;

import app.resources.PreferenceLayouts;
import resources.RingtoneCallback;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class SummaryRingtonePreference extends Preference implements RingtoneCallback {
    private boolean showSummary = true;
    private boolean showBadge = false;
    private boolean showArrow = false;
    private boolean keepIconSpace = false;
    private Context context;
    private int iconRes;
    private Drawable icon = null;
    /**
     * Set to true in loadAttributes and not changed anywhere else here, so the picker always
     * offers silent and default entries.
     */
    private boolean showSilent;
    private boolean showDefault;
    private int ringtoneType;

    public SummaryRingtonePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(context, attrs, 0, 0);
    }

    /**
     * uri must not be null, because isEmpty on null throws NullPointerException. "" gives the
     * no-sound text, and a URI that RingtoneManager cannot resolve gives the unknown-ringtone
     * text.
     */
    private String getRingtoneTitle(String uri) {
        if (uri.isEmpty()) {
            return "Звук не выбран";
        } else {
            Ringtone ringtone = RingtoneManager.getRingtone(this.getContext(), Uri.parse(uri));
            return ringtone != null ? ringtone.getTitle(this.getContext()) : "Неизвестный сигнал вызова";
        }
    }

    /**
     * The picker defaults are set before the attributes are read. Each boolean falls back from its
     * attribute to the fallback attribute and then to false, so showSummary is false unless it is
     * set.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.ringtoneType = RingtoneManager.TYPE_ALL;
        this.showSilent = true;
        this.showDefault = true;
        this.context = context;
        TypedArray values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceOptions, defStyleAttr, defStyleRes);
        showSummary = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowSummary, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showBadge = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowBadge, ThemeAttrs.preferenceAttrsOptionFallback, false);
        showArrow = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceOptionsShowArrow, ThemeAttrs.preferenceAttrsOptionFallback, false);
        values.recycle();
        values = context.obtainStyledAttributes(attrs, ThemeAttrs.preferenceAttrs, defStyleAttr, defStyleRes);
        iconRes = TypedArrayUtils.getResourceId(values, ThemeAttrs.preferenceAttrsIcon, ThemeAttrs.preferenceAttrsIconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(values, ThemeAttrs.preferenceAttrsIconSpace, ThemeAttrs.preferenceAttrsIconSpaceFallback, false);
        this.setLayoutResource(PreferenceLayouts.defaultLayout);
    }

    public int getRingtoneType() {
        return this.ringtoneType;
    }

    /**
     * Both null and "" as the persisted value give null, so the picker opens with nothing
     * preselected.
     */
    protected Uri getExistingUri() {
        String uriString = this.getPersistedString(null);
        return !TextUtils.isEmpty(uriString) ? Uri.parse(uriString) : null;
    }

    /**
     * A null Uri is stored as "", matching what onPickerResult passes to the listener for no pick.
     */
    protected void persistUri(Uri uri) {
        this.persistString(uri != null ? uri.toString() : "");
    }

    @Override
    public void onPickerResult(Intent intent) {
        Uri uri = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
        // callChangeListener also updates the summary; the value is persisted only if the listener
        // accepts it.
        if (this.callChangeListener(uri != null ? uri.toString() : "")) {
            this.persistUri(uri);
        }
    }

    @Override
    public Intent createPickerIntent() {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", this.getExistingUri());
        intent.putExtra("android.intent.extra.ringtone.TYPE", this.ringtoneType);
        intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", this.showSilent);
        intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", this.showDefault);
        if (this.showDefault)
            intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(this.getRingtoneType()));
        return intent;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.findViewById(app.resources.ViewIds.badgeView).setVisibility(this.showBadge ? View.VISIBLE : View.GONE);
        holder.findViewById(app.resources.ViewIds.arrowView).setVisibility(this.showArrow ? View.VISIBLE : View.GONE);
        holder.findViewById(app.resources.ViewIds.summaryView).setVisibility(this.showSummary?View.VISIBLE:View.GONE);
        // The widget view is always hidden for this row.
        holder.findViewById(app.resources.ViewIds.widgetView).setVisibility(View.GONE);
        // The icon is loaded once from iconRes and cached; a null load leaves icon null and is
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
                holderIconView.setVisibility(keepIconSpace?View.INVISIBLE:View.GONE);
            }
        }
        // The app's iconFrame is looked up first and the platform icon_frame second; the frame
        // stays visible only with an icon, or keeps its space when keepIconSpace is set.
        View holderIconFrame = (View) holder.findViewById(app.resources.ViewIds.iconFrame);
        if (holderIconFrame == null)
            holderIconFrame = holder.findViewById(android.R.id.icon_frame);
        if (holderIconFrame != null) {
            if (icon != null) {
                holderIconFrame.setVisibility(View.VISIBLE);
            } else {
                holderIconFrame.setVisibility(keepIconSpace ? View.INVISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default value is returned as a string, which is null when absent.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // Only a non-empty default is persisted. The summary is not updated here, so it stays as
        // set in XML until a value passes through callChangeListener.
        String uri = (String) defaultValue;
        if (!TextUtils.isEmpty(uri)) {
            this.persistUri(Uri.parse(uri));
        }
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // The summary is refreshed whether the listener accepts or rejects the value. newValue
        // must be a String, or the cast throws ClassCastException; for example, "" shows the
        // no-sound text.
        boolean result = super.callChangeListener(newValue);
        this.setSummary(this.getRingtoneTitle((String) newValue));
        return result;
    }
}
