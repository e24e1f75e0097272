/*
 * Preference whose only behaviour is to set spaceLayout as its row layout at construction; it has
 * no value, binding or click logic.
 */
package com.quanovik.android.preference;

import app.resources.PreferenceLayouts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

public class SpacePreference extends Preference {

    public SpacePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initLayout(context, attrs, 0, 0);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.setLayoutResource(PreferenceLayouts.spaceLayout);
    }
}
