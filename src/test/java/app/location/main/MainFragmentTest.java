/*
 * Drives the main screen end to end under Robolectric. Each test launches ContainerActivity on the
 * "main" screen and idles the main looper so the fragment is attached, then reads and taps its
 * views by id. Tests that need a server start a PultServerProcess and keep it in pult; the @After
 * method closes it, so a test that fails midway still releases the process. Asynchronous results
 * such as status text, location listeners and fixes are awaited with pumpUntil on view text or
 * shadow state. A synchronous click only needs one idle of the main looper before its effect is
 * checked.
 */
package app.location.main;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;

import alert.AlertState;
import com.quanovik.tk.R;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.ui.base.ContainerActivity;


import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.pin.PinDataHelper;
import connection.ConnectionType;
import testsupport.PultServerProcess;

/** The main screen (B2) from the app's start: content or setup page, status, location, popup, menus, tracker. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private final TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
    private PultServerProcess pult;

    @After
    public void stop() {
        // pult stays null in tests that never start a server, such as the hidden-page test, so the
        // null check keeps teardown from throwing.
        if (pult != null) pult.close();
    }

    private View start() {
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("screen", "main");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // setup() brings the activity to resumed, but fragment transactions and posted work run
        // only when the main looper is idled; without this findFragmentById could return null.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerId).requireView();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Opens the copy menu from the coordinates and taps its item at this position. */
    private void copyMenuItem(View root, int position) {
        root.findViewById(R.id.valueLocationCoordinates1).performClick();
        ShadowLooper.idleMainLooper();
        // The coordinates click shows the copy menu as a PopupWindow whose content is a ListView,
        // so the latest popup window gives direct access to its items.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectedScreenShowsStatusLocationAndGuardsTracker() throws Exception {
        // Granting fine, coarse and background location up front lets the screen register its GPS
        // listener and show location control as allowed in the status popup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The PIN set on the next line is what the tracker dialog checks later: 0000 is refused
        // and 1234 accepted.
        app.preferenceManager.getControlSettings().setType(ConnectionType.MOBILE);
        new PinDataHelper(app).setPin("1234");
        pult = PultServerProcess.startWeb(app);
        View root = start();

        View content = root.findViewById(R.id.mainContent);
        // The content page must be the ViewAnimator's current child; the last test shows that
        // without a server the animator shows child 1 instead.
        assertEquals(content, ((ViewAnimator) content.getParent()).getCurrentView());
        pumpUntil(() -> text(root, R.id.valueStatus).startsWith("Готов"));
        assertEquals("Готов к отправке тревоги", text(root, R.id.valueStatus));

        LocationManager manager = app.getSystemService(LocationManager.class);
        // simulateLocation only reaches listeners that are already registered, so the test waits
        // for the fragment's GPS listener before sending a fix.
        pumpUntil(() -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.755833);
        fix.setLongitude(-37.5);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(System.nanoTime());
        shadowOf(manager).simulateLocation(fix);
        // Worked example: 55.755833 gives 55°, then 0.755833 × 60 = 45.35', then 0.35 × 60 =
        // 21.00"; -37.5 gives 37° 30' 0.00" with the western suffix in place of the minus sign.
        pumpUntil(() -> text(root, R.id.valueLocationCoordinates1).contains("55"));
        assertEquals("55° 45' 21.00\" СШ", text(root, R.id.valueLocationCoordinates1));
        assertEquals("37° 30' 0.00\" ЗД", text(root, R.id.valueLocationCoordinates2));
        // The accuracy of 12f shows at the end of the details text as " 12".
        assertTrue(text(root, R.id.valueLocationDetails).endsWith(" 12"));
        assertTrue(text(root, R.id.valueLocationTime).matches("\\d\\d:\\d\\d:\\d\\d"));

        root.findViewById(R.id.valueStatus).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // The battery and location rows of the status popup (the second and third texts in its card).
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("Контроль заряда батареи отключен", String.valueOf(((TextView) rows.getChildAt(1)).getText()));
        assertEquals("Контроль местоположения разрешён", String.valueOf(((TextView) rows.getChildAt(2)).getText()));
        popup.dismiss();

        // Position 0 copies the decimal pair, each value printed to six places and joined by a
        // comma and a space.
        copyMenuItem(root, 0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("55.755833, -37.500000", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // Position 2 starts a map intent instead of copying. The geo URI keeps the short decimal
        // forms (-37.5), repeats them URL-encoded in q with %2C for the comma, adds a
        // parenthesised label and sets zoom 16.
        copyMenuItem(root, 2);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().matches("geo:55\\.755833,-37\\.5\\?q=55\\.755833%2C-37\\.5\\(%.+\\)&z=16"));

        assertEquals(app.getString(R.string.trackerInactive), text(root, R.id.buttonTrackerControl));
        root.findViewById(R.id.buttonTrackerControl).performClick();
        ShadowLooper.idleMainLooper();
        // The tracker button opens a PIN check dialog rather than toggling the tracker directly.
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.input)).setText("0000");
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong PIN leaves the dialog open and the tracker off, so the second attempt reuses the
        // same dialog.
        assertTrue(check.isShowing());
        assertFalse(app.preferenceManager.getControlSettings().isTrackerEnable());
        ((EditText) check.findViewById(R.id.input)).setText("1234");
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(check.isShowing());
        assertTrue(app.preferenceManager.getControlSettings().isTrackerEnable());
        assertEquals(app.getString(R.string.trackerActive), text(root, R.id.buttonTrackerControl));
    }

    @Test
    public void aCancelledHoldOfTheAlertButtonSendsNoAlert() throws Exception {
        // Only the server is started here, with no permissions or PIN, and the alert state after
        // the cancel is expected to be NotConnected.
        pult = PultServerProcess.startWeb(app);
        View root = start();
        View content = root.findViewById(R.id.mainContent);
        View button = content.findViewById(R.id.backgroundAlertButton);
        long now = SystemClock.uptimeMillis();
        // The press starts with ACTION_DOWN at its own down time; the cancel follows 100 ms later,
        // before any hold could complete.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Robolectric has no render thread: a frame drawn in software runs the hold animation on the main looper.
        content.findViewById(R.id.rightImage).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Idling three seconds of looper time lets any delayed alert callback run, so the checks
        // below see the final state rather than one still pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AlertState.NotConnected.INSTANCE, app.getControlAlert().getAlertState());
        // No line of the server's output may carry an alert command.
        assertTrue(pult.out.stream().noneMatch(l -> l.contains("COMMAND alert")));
    }

    @Test
    public void withoutServerTheHiddenPageShows() {
        View root = start();
        ViewAnimator pages = (ViewAnimator) root.findViewById(R.id.mainContent).getParent();
        // Child 1 is the page shown when no server is configured, and its caption carries the
        // descriptionHidden string.
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(app.getString(R.string.descriptionHidden), text(pages.getCurrentView(), R.id.alertCaption));
    }
}
