/*
 * Port-editing dialog with EditTextPreferenceDialog's behaviour; newInstance passes only the key,
 * so no title or initial-text argument is set.
 */
package com.quanovik.android.preference;

import android.os.Bundle;

/**
 * Диалог редактирования порта
 */
public class PortPreferenceDialog extends EditTextPreferenceDialog {

    static PortPreferenceDialog newInstance(String key) {
        final PortPreferenceDialog fragment = new PortPreferenceDialog();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);

        return fragment;
    }

}
