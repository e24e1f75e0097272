/*
 * Drives the settings screen in a ContainerActivity under Robolectric: it sets a PIN through the
 * security screen, then checks that the notification card asks for that PIN, stays shut on a wrong
 * one and opens on the right one. The helpers read whichever fragment is in the container at that
 * moment and fill in and confirm the dialog shown last. The main looper is idled after each click
 * so fragment transactions and dialog dismissals take effect before the next assertion.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quanovik.tk.R;
import com.quanovik.tk.ui.base.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.about.AboutFragment2;
import app.about.AlertSettingsFragment;
import app.about.PinSettingsFragment;

/** The PIN set on the security screen guards the secured cards of the settings root. */
@RunWith(RobolectricTestRunner.class)
public class TrackerCheckDialogTest {
    private ContainerActivity activity;

    /**
     * Looks up the fragment anew on each call, because every navigation replaces it in the
     * container; a reference kept from before would point at the old screen.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerId);
    }

    /**
     * Fills the most recently shown dialog, which must be an AlertDialog holding an R.id.input
     * field, and presses its positive button. It returns that dialog so the caller can still check
     * whether it closed.
     */
    private static AlertDialog enter(String pin) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run; without it neither the dialog nor the fragment
        // stack would yet reflect the entry.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void aWrongPinKeepsASecuredCardShut() {
        // The "screen" extra with "settings" makes ContainerActivity open the settings root.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("screen", "settings");
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // No PIN yet: the security card opens at once; its first row sets the PIN.
        screen().requireView().findViewById(R.id.rowSecure).performClick();
        ShadowLooper.idleMainLooper();
        PinSettingsFragment security = (PinSettingsFragment) screen();
        security.requireView().findViewById(R.id.chain_fragment_secure_preference_1).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog opened by the first security row takes this as the new PIN.
        enter("1234");
        // Back returns to the settings root, whose security row summary must now show the PIN as
        // set.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("ПИН установлен", String.valueOf(
                ((android.widget.TextView) screen().requireView().findViewById(R.id.rowSecure).findViewById(R.id.summary)).getText()));

        screen().requireView().findViewById(R.id.rowNotification).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong PIN leaves the check dialog open and the root screen in place.
        AlertDialog check = enter("0000");
        assertTrue(check.isShowing());
        assertTrue(screen() instanceof AboutFragment2);

        // The same dialog takes the second try: the right PIN closes it and opens the notification
        // settings screen.
        enter("1234");
        assertFalse(check.isShowing());
        assertTrue(screen() instanceof AlertSettingsFragment);
    }
}
