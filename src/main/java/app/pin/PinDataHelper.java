/*
 * Stores one PIN string under a single key of a private preferences file, and answers whether a
 * PIN is set and whether an entry matches it.
 */
package app.pin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The PIN that guards the settings screens, kept in the app's private preferences.
 */
public final class PinDataHelper {
    private static final String KEY_PIN = "pin";
    private final SharedPreferences preferences;

    public PinDataHelper(Context context) {
        this.preferences = context.getSharedPreferences("pin", Context.MODE_PRIVATE);
    }

    public boolean isPinSet() {
        String pin = preferences.getString(KEY_PIN, null);
        // A stored PIN of length zero counts as unset, so checkPin then fails for every entry.
        return pin != null && !pin.isEmpty();
    }

    /** True when a PIN is set and the entered one equals it. */
    public boolean checkPin(String pin) {
        // isPinSet runs first, so getString is never null when equals is called; a null entry
        // gives false.
        return isPinSet() && preferences.getString(KEY_PIN, null).equals(pin);
    }

    public void setPin(String pin) {
        preferences.edit().putString(KEY_PIN, pin).apply();
    }

    public void clearPin() {
        preferences.edit().remove(KEY_PIN).apply();
    }
}
