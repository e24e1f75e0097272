/*
 * Edits a text preference in a dialog whose positive button checks the input with the preference's
 * createValue before closing. The text lives in pendingText, which comes from the preference at
 * first creation or from saved state after recreation. When binding, a "text" argument fills it
 * only if it is still null. The accepted text is written back in onDialogClosed if the
 * preference's change listener allows it.
 */
package com.quanovik.android.preference;

import app.resources.ViewIds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.quanovik.android.view.ExtTextInputLayout;

/**
 * Диалог для редактирования текстовой настройки
 */
public class EditTextPreferenceDialog extends PreferenceDialogFragmentCompat {

    private final static String TEXT_ARG = EditTextPreferenceDialog.class.getName() + ".text";

    private ExtTextInputLayout layout;
    private EditText editText;

    private CharSequence pendingText;

    public ExtEditTextPreference getPreference() {
        return (ExtEditTextPreference) super.getPreference();
    }

    private void onPositiveClick(DialogInterface dialog,  View v) {
        // createValue returns a pair: a non-null getValue is an error message shown on the field
        // with the dialog left open, otherwise getKey is the text to store.
        ExtEditTextPreference.Value value = getPreference().createValue(editText.getText().toString());
        if (value.getValue() != null) {
            layout.setError(value.getValue());
        } else {
            pendingText = value.getKey();
            // Passing BUTTON_POSITIVE to onClick records a positive result, so the dismiss that
            // follows calls onDialogClosed(true) and saves.
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        }
    }

    private void onDialogShow(AlertDialog alertDialog, DialogInterface dialog) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view -> { onPositiveClick(dialog, view); });
    }

    static EditTextPreferenceDialog newInstance(Preference preference) {
        EditTextPreferenceDialog fragment = new EditTextPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString("key", preference.getKey());
        // Stored so onCreateDialog can set the title; null when the preference has none.
        args.putString("title", preference.getTitle() != null ? preference.getTitle().toString() : null);

        String extraText = ((ExtEditTextPreference) preference).getExtraText();
        if (extraText != null) {
            // The initial text is the summary with extraText removed; a summary of "8080 port"
            // with extraText " port" gives "8080".
            args.putString("text", preference.getSummary().toString().replace(extraText, ""));
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        if (getArguments() != null)
            alertDialog.setTitle(getArguments().getString("title"));

        alertDialog.setOnShowListener(dialog -> { onDialogShow(alertDialog, dialog); });

        return alertDialog;
    }

    @Override
    protected boolean needInputMethod() {
        return true;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        layout = view.findViewById(ViewIds.editTextLayout);
        layout.clearErrorOnTextChange();
        editText = layout.getEditText();
        editText.requestFocus();

        String start_text = null;
        if (getArguments() != null)
            start_text = getArguments().getString("text");

        // The argument text is used only when pendingText is still null, that is, when the
        // preference had no text and nothing was restored.
        if (pendingText == null && start_text != null)
            pendingText = start_text;

        editText.setText(pendingText);
        editText.setInputType(getPreference().getInputType());

        int max = getPreference().getMaxLength();
        // A negative maximum clears all filters; zero or more caps input at that many characters.
        if (max >= 0)
            editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(max)});
        else
            editText.setFilters(new InputFilter[]{ });

        // Places the cursor after the last character so typing continues the existing text.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Only a positive close saves, and the change listener can still veto it.
        if (positiveResult) {
            String enteredText=pendingText.toString();
            if (getPreference().callChangeListener(enteredText)) {
                getPreference().setText(enteredText);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            pendingText = getPreference().getText();
        else {
            // Restores text typed or accepted before recreation instead of reloading the stored
            // value.
            pendingText = savedInstanceState.getCharSequence(TEXT_ARG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(TEXT_ARG, pendingText);
    }
}
