/*
 * Shows a plain informational row built from the hint layout, carrying a summary and no title. The
 * constructor checks the XML attributes and throws if a title is given. The Builder creates a hint
 * in code, sets its summary, and attaches it to a screen or category.
 */
package com.quanovik.android.preference;

import app.resources.PreferenceLayouts;
import app.resources.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

public class HintPreference extends Preference {

    public HintPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public HintPreference(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is set before the title check, so every constructed instance uses the hint
        // row.
        setLayoutResource(PreferenceLayouts.pref_hint);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.Preference, defStyleAttr, defStyleRes);
        // The title index is read first, then the fallback. Any non-null text throws a
        // RuntimeException, which stops the inflation of the preference hierarchy that contains
        // the hint.
        if (TypedArrayUtils.getText(a, ThemeAttrs.Preference_title, ThemeAttrs.Preference_titleFallback) != null)
            throw new RuntimeException("У HintPreference не может быть title, только summary!");
    }

    public static class Builder {

        private Context context;
        private PreferenceScreen screen;
        private PreferenceCategory category;
        private String title;
        private String summary;

        public Builder(Context context, PreferenceScreen screen) {
            this.context = context;
            this.screen = screen;
        }


        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Creates the hint through the code constructor, so with null attrs the title check can
         * only see a title that comes from the theme.
         */
        public HintPreference build() {
            HintPreference pref = new HintPreference(context);

            if (title != null) pref.setKey(title);
            if (summary != null) pref.setSummary(summary);

            // Added to each container that is non-null. When both are given, the hint is added to
            // both.
            if (screen != null) screen.addPreference(pref);
            if (category != null) category.addPreference(pref);

            return pref;
        }

    }
}
