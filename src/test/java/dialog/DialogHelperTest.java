/*
 * Tests the dialog built by DialogHelper.DialogBuilder inside a bare AppCompat host. One test
 * shows a message, checks that DialogHelper.isDialogShowing matches it by its text, reads that
 * text back from the shown AlertDialog, then clicks the positive button, whose listener dismisses
 * it. The other test recreates the host after showing a dialog and checks that nothing comes back.
 * Each show, click or recreate is followed by idling the main looper so the queued work runs
 * before the assertions.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The error dialog as ContainerActivity raises it from the BLE button's error bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelperTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void errorDialogShowsItsMessageIsKnownAsShowingAndGoesAwayOnOk() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        assertFalse(DialogHelper.isDialogShowing(fm, "link lost"));

        new DialogHelper.DialogBuilder(host, fm, null)
                .setMessage("link lost")
                .withPositiveButton()
                .setPositiveListener((dialog, which) -> dialog.dismiss())
                .show();
        // Without this idle the pending main-looper work would not have run, and isDialogShowing
        // could still report false.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DialogHelper.isDialogShowing(fm, "link lost"));
        // Another message is not the one showing, so the activity would show it.
        assertFalse(DialogHelper.isDialogShowing(fm, "button lost"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("link lost", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive listener set above dismisses the dialog, and the idle that follows lets
        // that dismissal finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogHelper.isDialogShowing(fm, "link lost"));
    }

    @Test
    public void aDialogShownWhenTheScreenRotatesDoesNotComeBackEmpty() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        new DialogHelper.DialogBuilder(controller.get(), controller.get().getSupportFragmentManager(), null)
                .setMessage("link lost")
                .withPositiveButton()
                .show();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreate destroys and rebuilds the activity as a rotation does, so a dialog restored
        // from saved state would show here with its tagged fragment present.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(DialogHelper.getHelperTag()));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
