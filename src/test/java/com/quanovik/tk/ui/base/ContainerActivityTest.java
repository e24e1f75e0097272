/*
 * Starts ContainerActivity through Robolectric with an optional screen extra and inspects which
 * fragment sits in the container view, and how errors sent on the activity's button-error bus turn
 * into dialogs. Each start builds a fresh activity through the full setup lifecycle and drains the
 * main looper so fragment transactions are committed before the test looks.
 */
package com.quanovik.tk.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.about.AboutFragment2;
import app.location.main.MainFragment;
import app.res2.IdIds;
import dialog.DialogHelper;

/**
 * The app's start: ContainerActivity routes the screen extra, with main always at the root, and shows
 * the errors of the button's bus once each.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    private ContainerActivity start(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        if (screen != null) {
            // For null the extra is left out entirely, which is how a plain start with no
            // requested screen is tested.
            intent.putExtra("screen", screen);
        }
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Fragment shown(ContainerActivity activity) {
        // The fragment attached to IdIds.containerId is the one on screen, whatever back stack
        // lies beneath it.
        return activity.getSupportFragmentManager().findFragmentById(IdIds.containerId);
    }

    @Test
    public void opensMainOrSettingsOverMain() {
        assertTrue(shown(start("main")) instanceof MainFragment);
        // An unrecognised value falls back to the main screen.
        assertTrue(shown(start("unknown")) instanceof MainFragment);

        ContainerActivity activity = start("settings");
        assertTrue(shown(activity) instanceof AboutFragment2);
        // Back pops the settings screen, so main has to have been committed beneath it rather than
        // replaced by it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void buttonErrorShowsOneDialogPerMessage() {
        ContainerActivity activity = start(null);
        // The same message is sent twice, each followed by an idle, so the first dialog is already
        // added when the second arrives.
        for (int i = 0; i < 2; i++) {
            activity.getRxBusBtButtonError().send("button lost");
            shadowOf(Looper.getMainLooper()).idle();
        }
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(DialogHelper.isDialogShowing(fragments, "button lost"));
        int dialogs = 0;
        // Counting DialogHelper fragments, not just asking whether one is showing, is what catches
        // a duplicate dialog.
        for (Fragment fragment : fragments.getFragments()) {
            dialogs += fragment instanceof DialogHelper ? 1 : 0;
        }
        assertEquals(1, dialogs);
    }
}
