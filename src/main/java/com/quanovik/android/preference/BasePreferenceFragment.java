/*
 * Base for preference screens that opens the matching dialog fragment for each dialog preference,
 * launches a picker activity for RingtonePreference items and inserts an AppToolbar above the
 * list. Subclasses can add dialogs through createCustomDialog and must implement computeSecret to
 * use AccessPreference. The preference whose picker is open is held in pendingPreference and its
 * key is saved in the instance state, so the picker result can still be routed after recreation.
 */
package com.quanovik.android.preference;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;

import app.resources.AppToolbar;
import resources.RingtoneCallback;

/**
 * Предок для фрагментов-контейнеров настроечных элементов (PreferenceFragmentCompat)
 */

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * All dialogs share one tag, so findFragmentByTag can tell whether one is already on screen.
     */
    private static final String DIALOG_TAG = BasePreferenceFragment.class.getName() + ".DIALOG";

    /**
     * onCreateView adds the toolbar only while this is true; it starts true.
     */
    private boolean showToolbar = true;

    /**
     * Preference whose picker activity is open, set at launch and cleared once its result is
     * delivered.
     */
    private RingtoneCallback pendingPreference;
    protected AppToolbar toolbar;

    private void onNavigateUp(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Метод для настройки элементов с диалогами
     */
    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat preferenceFragment, Preference preference) {
        boolean handled = false;

        FragmentManager manager = getParentFragmentManager();
        // A dialog is already open, so the request is reported as handled without opening a second
        // one, for example on a quick double tap.
        if (manager.findFragmentByTag(DIALOG_TAG) != null) {
            return true;
        }

        final PreferenceDialogFragmentCompat f;

        // Types are tested in this order and the first match wins; anything else goes to
        // createCustomDialog.
        if (preference instanceof PortPreference) {
            f=PortPreferenceDialog.newInstance(preference.getKey());
        } else
        if (preference instanceof ExtEditTextPreference) {
            f = EditTextPreferenceDialog.newInstance(preference);
        } else
        if (preference instanceof AccessPreference) {
            String secret = computeSecret((AccessPreference)preference);
            f = AccessPreferenceDialog.newInstance(preference.getKey(), secret);
        } else
            f = createCustomDialog(preference);

        // A null dialog returns false, letting PreferenceFragmentCompat fall back to its own
        // dialog handling.
        if (f != null) {
            // PreferenceDialogFragmentCompat finds its preference through the target fragment, so
            // this link must be set before showing.
            f.setTargetFragment(this, 0);
            f.show(getParentFragmentManager(), DIALOG_TAG);
            handled = true;
        }

        return handled;
    }

    protected PreferenceDialogFragmentCompat createCustomDialog(Preference preference) {
        return null;
    }

    /**
     * Default throws, so any screen containing an AccessPreference must override this.
     */
    protected String computeSecret(AccessPreference preference) {
        throw new IllegalStateException("Необходимо реализовать для работы AccessPreference");
    }

    protected void launchPreferenceActivity(RingtoneCallback preference) {
        pendingPreference = preference;
        // 978 is the request code that onActivityResult matches to route the result back.
        startActivityForResult(preference.createPickerIntent(), 978);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The object reference does not survive recreation, so the preference is found again
            // by the key saved in onSaveInstanceState.
            String restored_key = savedInstanceState.getString("keyOpenActivity");
            if (restored_key != null) {
                pendingPreference = (RingtoneCallback) findPreference(restored_key);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 978 result without data goes to super and leaves pendingPreference set.
        if (requestCode == 978 && data != null) {
            if (pendingPreference != null) {
                pendingPreference.onPickerResult(data);
                pendingPreference = null;
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The view from super is cast to LinearLayout; only its first child is kept and placed
        // below the new toolbar, and any other children are removed.
        if (view != null && showToolbar) {
            LinearLayout layout = (LinearLayout) view;
            View root = layout.getChildAt(0);
            layout.removeAllViews();

            toolbar = new AppToolbar(requireActivity());
            toolbar.setNavigationOnClickListener(this::onNavigateUp);

            layout.addView(toolbar);
            layout.addView(root);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (pendingPreference != null) {
            outState.putString("keyOpenActivity", pendingPreference.getKey());
        } 
    }

    @Override
    public Fragment getCallbackFragment() {
        // Returning this sends the library's dialog-display callback to onPreferenceDisplayDialog
        // in this class.
        return this;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean handled=false;

        // Ringtone items open a picker instead of following the default click handling.
        if (preference instanceof RingtonePreference) {
            launchPreferenceActivity((RingtonePreference) preference);
            handled=true;
        } else
            handled=super.onPreferenceTreeClick(preference);

        return handled;
    }
}
