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
import androidx.preference.g_2;
import androidx.preference.h_2;

import app.resources.AppToolbar;
import app.resources.DeviceManager;

/**
 * Предок для фрагментов-контейнеров настроечных элементов (PreferenceFragmentCompat)
 */

public abstract class BasePreferenceFragment extends h_2 implements h_2.d_2 {

    private static final String DIALOG_TAG = BasePreferenceFragment.class.getName() + ".DIALOG";

    private boolean showToolbar = true;

    private DeviceManager pendingPreference;
    protected AppToolbar toolbar;

    private void onNavigateUp(View v) {
        Y1().onBackPressed();
    }

    /**
     * Метод для настройки элементов с диалогами
     */
    @Override
    public boolean E(h_2 preferenceFragment, Preference preference) {
        boolean handled = false;

        FragmentManager manager = c0();
        if (manager.m0(DIALOG_TAG) != null) {
            return true;
        }

        final g_2 f;

        if (preference instanceof PortPreference) {
            f=PortPreferenceDialog.newInstance(preference.getKey());
        } else
        if (preference instanceof ExtEditTextPreference) {
            f = EditTextPreferenceDialog.newInstance(preference);
        } else
        if (preference instanceof AccessPreference) {
            // Subclasses must override computeSecret before any AccessPreference is used, or this
            // throws.
            String secret = computeSecret((AccessPreference)preference);
            f = AccessPreferenceDialog.newInstance(preference.getKey(), secret);
        } else
            f = createCustomDialog(preference);

        if (f != null) {
            // The target fragment lets the dialog reach its preference through this fragment.
            f.n2(this, 0);
            f.H2(c0(), DIALOG_TAG);
            handled = true;
        }

        return handled;
    }

    protected g_2 createCustomDialog(Preference preference) {
        return null;
    }

    protected String computeSecret(AccessPreference preference) {
        throw new IllegalStateException("Необходимо реализовать для работы AccessPreference");
    }

    protected void launchPreferenceActivity(DeviceManager preference) {
        pendingPreference = preference;
        // Request code 978 ties the result back to pendingPreference in the result handler.
        startActivityForResult(preference.createIntent(), 978);
    }

    @Override
    public void Q0(Bundle savedInstanceState) {
        super.Q0(savedInstanceState);

        if (savedInstanceState != null) {
            String restored_key = savedInstanceState.getString("keyOpenActivity");
            if (restored_key != null) {
                // The pending preference is saved by key and looked up again after recreation,
                // since the object itself is not kept.
                pendingPreference = (DeviceManager) j(restored_key);
            }
        }
    }

    @Override
    public void R0(int requestCode, int resultCode, Intent data) {
        // Results with no data leave pendingPreference set and are not passed on to the parent.
        if (requestCode == 978 && data != null) {
            if (pendingPreference != null) {
                pendingPreference.handleResult(data);
                pendingPreference = null;
            }
        } else
            super.R0(requestCode, resultCode, data);
    }

    @Override
    public View a1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a1(inflater, container, savedInstanceState);

        if (view != null && showToolbar) {
            // Assumes the parent view is a LinearLayout whose first child is the list; the toolbar
            // is put in front of that child.
            LinearLayout layout = (LinearLayout) view;
            View root = layout.getChildAt(0);
            layout.removeAllViews();

            toolbar = new AppToolbar(Y1());
            toolbar.setNavigationOnClickListener(this::onNavigateUp);

            layout.addView(toolbar);
            layout.addView(root);
        }

        return view;
    }

    @Override
    public void s1(Bundle outState) {
        super.s1(outState);

        if (pendingPreference != null) {
            outState.putString("keyOpenActivity", pendingPreference.getKey());
        } 
    }

    @Override
    public Fragment t2() {
        return this;
    }

    @Override
    public boolean y(Preference preference) {
        boolean handled=false;

        if (preference instanceof RingtonePreference) {
            launchPreferenceActivity((RingtonePreference) preference);
            handled=true;
        } else
            handled=super.y(preference);

        return handled;
    }
}
