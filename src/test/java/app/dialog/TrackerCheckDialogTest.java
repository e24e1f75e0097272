package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quanovik.tk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackerCheckDialogTest {

    /** A secured card stays shut on a wrong PIN and opens (its bundle comes back) on the right one. */
    @Test
    public void onlyTheStoredPinSendsTheResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSharedPreferences("pin", Context.MODE_PRIVATE).edit().putString("pin", "1234").commit();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<Bundle> results = new ArrayList<>();
        fm.setFragmentResultListener("card", activity, (key, bundle) -> results.add(bundle));
        Bundle card = new Bundle();
        card.putString("screen", "SECURE");

        TrackerCheckDialog.Companion.show(fm, "card", card);
        fm.executePendingTransactions();
        TrackerCheckDialog dialog = (TrackerCheckDialog) fm.findFragmentByTag(TrackerCheckDialog.class.getName());
        AlertDialog shown = (AlertDialog) dialog.requireDialog();
        EditText input = shown.findViewById(R.id.input);

        assertTrue(shown.isShowing());
        input.setText("0000");
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        assertTrue(shown.isShowing());

        input.setText("1234");
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals("SECURE", results.get(0).getString("screen"));
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag(TrackerCheckDialog.class.getName()));
    }
}
