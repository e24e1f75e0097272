/*
 * Supplies the content for a PIN screen built on BasePinActivity: its icon, title, digit order and
 * per-digit labels. The digit, removal and clear callbacks return without doing anything here.
 */
package com.quanovik.tk.ui.pin;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.List;

import pinlock.BasePinActivity;

import app.res2.DrawableIds;
import app.res2.StringIds;

import kotlin.collections.CollectionsKt;

public final class PinActivity extends BasePinActivity {

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(this, DrawableIds.icon);
    }

    @Override
    public String getPinTitle() {
        return getString(StringIds.pinTitle);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public List getDigits() {
        // Order in which digits are offered: 3, 2, 1, 0, 4, which covers exactly the values
        // getDigitLabel maps to prompts.
        return CollectionsKt.listOf(new Integer[]{3, 2, 1, 0, 4});
    }

    @Override
    public String getDigitLabel(int digit) {
        String string;
        // Each of 0 to 4 maps to its own prompt string; any other value, for example 7, gets an
        // empty label.
        if (digit == 0) {
            string = getString(StringIds.pinPrompt0);
        } else if (digit == 1) {
            string = getString(StringIds.pinPrompt1);
        } else if (digit == 2) {
            string = getString(StringIds.pinPrompt2);
        } else if (digit == 3) {
            string = getString(StringIds.pinPrompt3);
        } else if (digit == 4) {
            string = getString(StringIds.pinPrompt4);
        } else {
            string = "";
        }
        return string;
    }

    @Override
    public void onDigitPressed(int digit) {
    }

    @Override
    public void onPinCleared() {
    }

    @Override
    public void onDigitRemoved(int digit) {
    }
}
