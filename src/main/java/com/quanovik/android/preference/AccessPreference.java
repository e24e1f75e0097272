/*
 * Dialog preference that holds a password value. Whether a password exists decides the summary
 * shown and whether dependent preferences are disabled. XML attributes supply display flags, many
 * dialog and keyboard strings with resource defaults, an input type and an icon, which other
 * classes in the package read through the package-private getters. setPassword optionally salts
 * and MD5-hashes the value, persists it, notifies dependents when the blocking state flips and
 * refreshes the summary. When the preference is not persistent, the password also travels through
 * saved instance state.
 */
package com.quanovik.android.preference;

import resources.DefaultStrings;
import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import java.security.MessageDigest;

public class AccessPreference extends DialogPreference {

    /**
     * These initial values are overwritten in readAttributes, where every flag defaults to false
     * when its attribute is missing.
     */
    private boolean showChangeButton = true, showDeleteButton = false, showClearButton = false, keepIconSpace = false;
    private String password, defaultSummary,
            dialogTitle, dialogMessage, negativeButtonText, cancelButtonText, signupText, forgotText, keyboardTitle,
            keyboardHint, confirmHint, setHint, clearHint,
            summaryWithPassword, summaryWithoutPassword, summarySet, summaryUnset;
    /**
     * iconResId stays 0 when no icon attribute is found, and onBindViewHolder treats 0 as no icon.
     */
    private int inputType, iconResId;

    public AccessPreference(final Context aContext, final AttributeSet aAttrs) {
        super(aContext, aAttrs);
        readAttributes(aContext, aAttrs, 0, 0);
    }

    /**
     * Uses the with- and without-password strings; getCurrentSummary uses the separate set and
     * unset strings.
     */
    private void updateSummary() {
        // Reset the summary
        this.setSummary(hasPassword() ? summaryWithPassword : summaryWithoutPassword);
    }

    /**
     * An empty stored hash accepts any password. Otherwise the candidate is salted and hashed the
     * same way setPassword does with hash true, and the two are compared as strings. An empty
     * candidate hashes to an empty string, so it never matches a non-empty hash.
     */
    public static boolean checkHash(String aHash, String aPassword, String aSalt) {
        if (aHash.isEmpty()) {
            return true;
        }
        return TextUtils.equals(aHash, md5Hex(aPassword, aSalt));
    }

    /**
     * Falls back to the given string resource only when the attribute yields null.
     */
    private String getStringOrDefault(TypedArray aTypedArray, int aIndex, int aResId) {
        String value = aTypedArray.getString(aIndex);
        if (value == null) {
            value = getContext().getString(aResId);
        }
        return value;
    }

    /**
     * Reads three attribute sets in turn, recycling each TypedArray before obtaining the next. The
     * first set is read with a default style resource of 0 rather than aDefStyleRes.
     */
    private void readAttributes(final Context aContext, final AttributeSet aAttrs, final int aDefStyleAttr, final int aDefStyleRes) {
        TypedArray a = aContext.obtainStyledAttributes(aAttrs, ThemeAttrs.customPreferenceAttrs, aDefStyleAttr, 0);
        showChangeButton = TypedArrayUtils.getBoolean(a, ThemeAttrs.showChangeButton, ThemeAttrs.fallbackAttr, false);
        showDeleteButton = TypedArrayUtils.getBoolean(a, ThemeAttrs.showTopView, ThemeAttrs.fallbackAttr, false);
        showClearButton = TypedArrayUtils.getBoolean(a, ThemeAttrs.showBottomView, ThemeAttrs.fallbackAttr, false);
        a.recycle();
        a = aContext.obtainStyledAttributes(aAttrs, ThemeAttrs.accessAttrs, aDefStyleAttr, aDefStyleRes);
        String pw;

        // Get password
        pw = getStringOrDefault(a, ThemeAttrs.password, DefaultStrings.defaultValue);

        // Get summaries
        summaryUnset = getStringOrDefault(a, ThemeAttrs.summaryUnset, DefaultStrings.defaultSummaryUnset);
        summarySet = getStringOrDefault(a, ThemeAttrs.summarySet, DefaultStrings.defaultSummarySet);

        dialogTitle = getStringOrDefault(a, ThemeAttrs.dialogTitle, DefaultStrings.defaultDialogTitle);

        dialogMessage = getStringOrDefault(a, ThemeAttrs.dialogMessage, DefaultStrings.defaultDialogMessage);

        negativeButtonText = getStringOrDefault(a, ThemeAttrs.negativeButtonText, DefaultStrings.defaultNegativeButtonText);

        cancelButtonText = getStringOrDefault(a, ThemeAttrs.cancelButtonText, DefaultStrings.defaultCancelButtonText);

        signupText = getStringOrDefault(a, ThemeAttrs.signupText, DefaultStrings.defaultSignupText);

        forgotText = getStringOrDefault(a, ThemeAttrs.forgotText, DefaultStrings.defaultForgotText);

        keyboardTitle = getStringOrDefault(a, ThemeAttrs.keyboardTitle, DefaultStrings.defaultKeyboardTitle);

        keyboardHint = getStringOrDefault(a, ThemeAttrs.keyboardHint, DefaultStrings.defaultKeyboardHint);

        confirmHint = getStringOrDefault(a, ThemeAttrs.confirmHint, DefaultStrings.defaultConfirmHint);

        setHint = getStringOrDefault(a, ThemeAttrs.setHint, DefaultStrings.defaultSetHint);

        clearHint = getStringOrDefault(a, ThemeAttrs.clearHint, DefaultStrings.defaultClearHint);

        // Get defaultValue and summary
        defaultSummary = getStringOrDefault(a, ThemeAttrs.defaultSummary, DefaultStrings.defaultSummaryValue);
        summaryWithPassword = getStringOrDefault(a, ThemeAttrs.summaryWithPassword, DefaultStrings.defaultSummaryWithPassword);
        summaryWithoutPassword = getStringOrDefault(a, ThemeAttrs.summaryWithoutPassword, DefaultStrings.defaultSummaryWithoutPassword);

        // 129: text password input
        inputType = a.getInt(ThemeAttrs.inputType, 129);

        a.recycle();
        a = aContext.obtainStyledAttributes(aAttrs, ThemeAttrs.iconAttrs, aDefStyleAttr, aDefStyleRes);
        iconResId = TypedArrayUtils.getResourceId(a, ThemeAttrs.icon, ThemeAttrs.iconFallback, 0);
        keepIconSpace = TypedArrayUtils.getBoolean(a, ThemeAttrs.iconSpaceReserved, ThemeAttrs.iconSpaceReservedFallback, false);
        a.recycle();
        // The row layout is always replaced, but the dialog layout is set only when none was
        // already given, so a dialog layout from XML is kept.
        setLayoutResource(PreferenceLayouts.accessLayout);

        if (getDialogLayoutResource() == 0) {
            setDialogLayoutResource(PreferenceLayouts.accessWidgetLayout);
        }

        setDialogMessage(pw);

        // Update summary
        updateSummary();
    }

    public static boolean hasText(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    private void restorePassword(String pw) {
        setPassword(pw, false, null);
    }

    /**
     * Appends the salt to the message, digests its bytes in the default charset and appends each
     * digest byte as Integer.toHexString of its unsigned value. Masking with 0xFF turns byte -1
     * into 255, written as ff. An empty or null message gives an empty string and any exception
     * gives null; once stored, either makes hasPassword false.
     */
    private static String md5Hex(String aMessage, String aSalt) {
        if (TextUtils.isEmpty(aMessage)) {
            return "";
        }
        String message = aMessage + aSalt;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(message.getBytes());
            byte[] messages = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte m : messages) {
                hexString.append(Integer.toHexString((m & 0xFF)));
            }
            return hexString.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        // Dependents are disabled while no password is stored, or when the superclass rule says
        // so.
        return TextUtils.isEmpty(this.password) || super.shouldDisableDependents();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Every id looked up here, except the icon and the icon frame, is expected in the bound
        // layout. The forgot view is always hidden.
        super.onBindViewHolder(holder);

        // Change views
        holder.findViewById(ViewIds.topView).setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.bottomView).setVisibility(showClearButton ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.changeView).setVisibility(showChangeButton ? View.VISIBLE : View.GONE);
        holder.findViewById(ViewIds.forgotView).setVisibility(View.GONE);
        // The icon drawable is loaded again on every bind; nothing is cached.
        Drawable icon = null;
        if (iconResId != 0) {
            icon = AppCompatResources.getDrawable(getContext(), iconResId);
        }
        final ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);
        if (imageView != null) {
            if (icon != null) {
                imageView.setImageDrawable(icon);
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's width so the title lines up with rows that have
                // icons, while GONE collapses it.
                imageView.setVisibility(this.keepIconSpace ? View.INVISIBLE : View.GONE);
            }
        }
        // Prefers the custom frame id and falls back to the platform icon_frame, which then
        // follows the icon's visibility.
        View frame = holder.findViewById(ViewIds.iconFrame);
        if (frame == null) frame = holder.findViewById(android.R.id.icon_frame);
        if (frame != null) {
            if (icon != null) {
                frame.setVisibility(View.VISIBLE);
            } else {
                frame.setVisibility(this.keepIconSpace ? View.INVISIBLE : View.GONE);
            }
        }
    }

    void setLayoutRes(final int aLayoutResId) {
    }

    String getDefaultSummary() {
        return this.defaultSummary;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray aTypedArray, int aIndex) {
        // A missing default becomes an empty string, so onSetInitialValue always receives a
        // String.
        String res = aTypedArray.getString(aIndex);
        if (res == null) {
            res = "";
        }
        return res;
    }

    String getNegativeButtonLabel() {
        return this.negativeButtonText;
    }

    String getDialogTitleText() {
        return this.dialogTitle;
    }

    String getDialogMessageText() {
        return this.dialogMessage;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable aState) {
        // Only an exact SavedState, not a subclass, is unwrapped; any other state goes to the
        // superclass untouched.
        if (aState == null || !aState.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(aState);
            return;
        }
        SavedState myState = (SavedState) aState;
        super.onRestoreInstanceState(myState.getSuperState());
        // Restores without hashing because the saved value is already in stored form; this also
        // persists it and refreshes the summary.
        restorePassword(myState.password);
    }

    String getSignupText() {
        return this.signupText;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent preferences keep the password in storage, so it is not copied into the
        // instance state.
        if (isPersistent()) {
            return superState;
        }
        // Create instance of custom BaseSavedState.
        final SavedState myState = new SavedState(superState);
        // Save the password.
        myState.password = getPassword();
        return myState;
    }

    String getCancelButtonText() {
        return this.cancelButtonText;
    }

    @Override
    protected void onSetInitialValue(Object aDefaultValue) {
        // The default comes from onGetDefaultValue. The value read is not hashed again, and
        // setPassword writes it back to storage.
        restorePassword(getPersistedString((String) aDefaultValue));
    }

    int getInputType() {
        return this.inputType;
    }

    String getKeyboardTitle() {
        return this.keyboardTitle;
    }

    String getKeyboardHint() {
        return this.keyboardHint;
    }

    String getForgotText() {
        return this.forgotText;
    }

    String getCurrentSummary() {
        return hasPassword() ? this.summarySet : this.summaryUnset;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean hasPassword() {
        return hasText(this.password);
    }

    /**
     * With hash true, pw is replaced by the salted MD5 hex before storing. Blocking state is
     * sampled before and after the change so notifyDependencyChange runs only on a flip. For
     * example, going from an empty password to abc turns blocking from true to false and sends one
     * notification, while changing abc to xyz sends none.
     */
    void setPassword(String pw, boolean hash, String salt) {
        if (hash) {
            pw = md5Hex(pw, salt);
        }
        final boolean wasBlocking = shouldDisableDependents();
        // Password is set and stored
        this.password = pw;
        persistString(this.password);
        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }
        updateSummary();
    }

    /**
     * Parcel layout is the superclass state followed by one string. The Parcel constructor must
     * read in the same order that writeToParcel writes.
     */
    private static class SavedState extends Preference.BaseSavedState {

        String password;

        public SavedState(Parcel source) {
            super(source);
            // Restore the password
            password = source.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Save the password
            dest.writeString(password);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Required by Parcelable so the platform can rebuild this state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

    }
}
