/*
 * Tests two preferences on their own. PortPreference.createValue returns the normalised text as
 * the key, and an error name or null as the value. AccessPreference persists a salted hash under
 * its key and checks input against it with checkHash.
 */
package com.quanovik.android.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the server settings rest on: the port field's check and the password preference's hash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceRulesTest {

    /**
     * The preferences are built on the application wrapped in an AppCompat theme, not on the bare
     * application.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void portOutOfRangeIsRefusedAndLeadingZerosStripped() {
        PortPreference port = new PortPreference(context, Robolectric.buildAttributeSet().build());

        // Leading zeros are stripped from the key, and a null value means no error: "0080" becomes
        // "80".
        ExtEditTextPreference.Value ok = port.createValue("0080");
        assertNull(ok.getValue());
        assertEquals("80", ok.getKey());

        // 70000 is above the largest port, 65535, and 0 is below 1. "99999999999" exceeds even the
        // int range, yet it still yields invalidPort rather than an exception.
        assertEquals("invalidPort", port.createValue("70000").getValue());
        assertEquals("invalidPort", port.createValue("0").getValue());
        assertEquals("invalidPort", port.createValue("99999999999").getValue());
        // Empty input is not treated as an error: its value is null.
        assertNull(port.createValue("").getValue());
    }

    @Test
    public void passwordIsStoredAsSaltedHashAndChecked() {
        PreferenceManager manager = new PreferenceManager(context);
        PreferenceScreen screen = manager.createPreferenceScreen(context);
        // Added to a screen created by a PreferenceManager so that it is attached and persists to
        // the default shared preferences.
        AccessPreference access = new AccessPreference(context, Robolectric.buildAttributeSet().build());
        access.setKey("access");
        screen.addPreference(access);

        access.setPassword("1234", true, "salt");

        // Reads what setPassword stored under the key "access"; getPassword returns that same
        // hash, not the plain text.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("access", null);
        assertEquals(access.getPassword(), stored);
        assertFalse("1234".equals(stored));
        // A match needs both the same password and the same salt; the right password with the salt
        // "other" fails.
        assertTrue(AccessPreference.checkHash(stored, "1234", "salt"));
        assertFalse(AccessPreference.checkHash(stored, "4321", "salt"));
        assertFalse(AccessPreference.checkHash(stored, "1234", "other"));
        // With no password set, any input passes.
        assertTrue(AccessPreference.checkHash("", "anything", "salt"));
    }
}
