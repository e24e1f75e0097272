/*
 * Shows a password dialog for an AccessPreference with old, new and confirm fields. When the
 * preference has no password, only the new and confirm fields are shown; otherwise the typed old
 * password is also checked against the stored value. onCreate fills pendingText from the stored
 * password or from saved state. onBindDialogView wires up the fields, and onCreateDialog installs
 * a show listener that replaces the positive button's click handler, so a failed check keeps the
 * dialog open. A successful check saves through setPassword with the secret from the arguments,
 * picks a layout resource and dismisses the dialog.
 */
package com.quanovik.android.preference;

import app.resources.ViewIds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.quanovik.android.view.ExtTextInputLayout;

/**
 * Диалог для установки задания пароля 
 */
public class AccessPreferenceDialog extends PreferenceDialogFragmentCompat {

    /**
     * Bundle key under which pendingText is kept across recreation; the class-name prefix keeps it
     * apart from keys the base class writes into the same bundle.
     */
    private final static String TEXT_ARG = AccessPreferenceDialog.class.getName() + ".text";
    /**
     * Argument key for the secret that newInstance stores and getSecret reads back on every check
     * and save.
     */
    private final static String SECRET_ARG = AccessPreferenceDialog.class.getName() + ".s";

    private ExtTextInputLayout oldLayout;
    private ExtTextInputLayout newLayout;
    private ExtTextInputLayout confirmLayout;

    /**
     * Stored password value that checkHash compares the typed old password against; it becomes the
     * new field's text after a successful save.
     */
    private CharSequence pendingText;

    /**
     * Настраивает edittext в диалоге
     */
    private void setupLayouts(ExtTextInputLayout ... layouts) {
        // Every field gets the same setup: its error clears as soon as the user types, it has a
        // show/hide toggle, and it uses the preference's input type.
        for (ExtTextInputLayout layout : layouts) {
            layout.clearErrorOnTextChange();
            layout.setPasswordVisibilityToggleEnabled(true);
            layout.getEditText().setInputType(getPreference().getInputType());
        }
    }

    /**
     * Used when a password already exists. The checks run in order (old not empty, old matches,
     * new equals confirm) and stop at the first failure, so only one error is shown at a time.
     */
    private boolean validateNewPassword() {
        if (!checkNotEmpty(oldLayout, true))
            return false;

        // checkHash receives the stored value, the typed old password and the secret; on a
        // mismatch the old field shows the getKeyboardTitle text as its error and takes focus.
        if (!AccessPreference.checkHash(pendingText.toString(), oldLayout.getEditText().getText().toString(), getSecret())) {
            oldLayout.setError(getPreference().getKeyboardTitle());
            oldLayout.getEditText().requestFocus();
            return false;
        }

        // getText returns an Editable, so both sides are turned into strings to compare content
        // rather than object identity.
        if (!newLayout.getEditText().getText().toString().equals(confirmLayout.getEditText().getText().toString())) {
            confirmLayout.setError(getPreference().getForgotText());
            return false;
        }

        return true;
    }

    /**
     * Puts the getKeyboardHint text as an error on an empty field; focus-loss callers pass false
     * so leaving a field does not pull focus back into it.
     */
    private boolean checkNotEmpty(ExtTextInputLayout layout, boolean requestFocus ) {
        if (TextUtils.isEmpty(layout.getEditText().getText())) {
            layout.setError(getPreference().getKeyboardHint());
            if (requestFocus) {
                layout.getEditText().requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Used when no password exists yet: the new field must be non-empty and the confirm field must
     * match it, so "abc" against an empty confirm fails here.
     */
    private boolean validateConfirm() {
        if (!checkNotEmpty(newLayout, true))
            return false;

        if (!newLayout.getEditText().getText().toString().equals(confirmLayout.getEditText().getText().toString())) {
            confirmLayout.setError(getPreference().getForgotText());
            return false;
        }

        return true;
    }

    public AccessPreference getPreference() {
        return (AccessPreference) super.getPreference();
    }

    private String getSecret() {
        return getArguments().getString(SECRET_ARG);
    }

    /**
     * Called by the confirm field's Enter action, so Enter runs the same validation as tapping the
     * button.
     */
    private void clickPositiveButton() {
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Checks only when focus leaves the old-password field, and without refocusing it.
     */
    private void onOldFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            checkNotEmpty(oldLayout, false);
        }
    }

    private void onNewFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            checkNotEmpty(newLayout, false);
        }
    }

    /**
     * hasPassword is read before setPassword runs. That earlier value picks the validation and,
     * with the value read afterwards, the layout resource: 1 when none existed, 2 when one still
     * exists after the save, 3 when none does.
     */
    private void onPositiveClick(DialogInterface dialog,  View v) {
        boolean hasPassword = getPreference().hasPassword();

        if (hasPassword ? validateNewPassword() : validateConfirm()) {
            // pendingText now holds the new text, so onSaveInstanceState keeps it and a later
            // old-password check compares against it.
            pendingText = newLayout.getEditText().getText();
            getPreference().setPassword(pendingText.toString(), true, getSecret());
            if (!hasPassword)
                getPreference().setLayoutRes(1);
            else {
                if (getPreference().hasPassword())
                    getPreference().setLayoutRes(2);
                else
                    getPreference().setLayoutRes(3);
            }
            // The replaced click handler no longer closes the dialog, so dismissal happens here,
            // and only after a successful save.
            dialog.dismiss();
        }
    }

    /**
     * AlertDialog buttons exist only once the dialog is shown, so the positive button is
     * relabelled with the preference summary and rewired here.
     */
    private void onDialogShow(AlertDialog alertDialog, DialogInterface dialog) {
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setText(getPreference().getSummary());
        btn.setOnClickListener((view) -> {
            onPositiveClick(dialog, view);
        });
    }

    /**
     * Создаёт новый экземпляр диалога
     * @param key ключ настроек
     * @param secret секрет приложения
     * @return созданный диалог
     */
    static AccessPreferenceDialog newInstance(String key, String secret) {
        AccessPreferenceDialog fragment = new AccessPreferenceDialog();
        Bundle args = new Bundle(2);
        // "key" is the argument name the base PreferenceDialogFragmentCompat reads to find its
        // preference.
        args.putString("key", key);
        args.putString(SECRET_ARG, secret);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog=(AlertDialog) super.onCreateDialog(savedInstanceState);

        alertDialog.setOnShowListener((dialog) -> {
            onDialogShow(alertDialog, dialog);
        });

        return alertDialog;
    }

    @Override
    protected boolean needInputMethod() {
        // Returning true lets the base dialog bring up the soft keyboard when it opens.
        return true;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        AccessPreference preference = getPreference();

        TextView txt = view.findViewById(ViewIds.accessMessage);

        oldLayout = view.findViewById(ViewIds.oldPasswordLayout);
        newLayout = view.findViewById(ViewIds.newPasswordLayout);
        confirmLayout = view.findViewById(ViewIds.confirmPasswordLayout);

        setupLayouts(oldLayout, newLayout, confirmLayout);

        confirmLayout.setOnActionEnter(() -> {
            clickPositiveButton();
        });

        // Without a password, the message and old field are hidden and focus starts on the new
        // field; with one, the message shows the default summary and focus starts on the old
        // field.
        if (!getPreference().hasPassword()) {
            txt.setVisibility(View.GONE);
            oldLayout.setVisibility(View.GONE);
            newLayout.setHint(preference.getDialogTitle());
            confirmLayout.setHint(preference.getDialogMessage());
            newLayout.getEditText().setOnFocusChangeListener(this::onNewFocusChanged);
            newLayout.getEditText().requestFocus();
        } else {
            txt.setText(preference.getDefaultSummary());
            oldLayout.setHint(preference.getNegativeButtonText());
            newLayout.setHint(preference.getCancelButtonText());
            confirmLayout.setHint(preference.getSignupText());
            oldLayout.getEditText().setOnFocusChangeListener(this::onOldFocusChanged);
            oldLayout.requestFocus();
        }
    }

    /**
     * Empty on purpose: saving happens only in onPositiveClick, so closing the dialog any other
     * way leaves the preference unchanged.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh dialog starts from the preference's stored password; a recreated one restores
        // pendingText so a value saved earlier in the same dialog is kept.
        if (savedInstanceState == null)
            pendingText = getPreference().getPassword();
        else {
            pendingText = savedInstanceState.getCharSequence(TEXT_ARG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(TEXT_ARG, pendingText);
    }
}
