package app.btbutton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bluetooth.ButtonController;

/**
 * A button press reaches BtButtonController the way the button sends it (notifications on the
 * click characteristic); only a click of the kind the user chose posts the alert notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtButtonControllerTest {
    private static final String CLICKS = "62150003-4202-93ae-eb11-164fe4e131a1";
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    private Application app;
    private ButtonController session;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BtButtonPrefs prefs = new BtButtonPrefs(app);
        prefs.saveLastButton(MAC);
        prefs.saveButtonAction(MAC, 1); // the double click
        BtButtonController controller = new BtButtonController(0, app, prefs, (tag, text) -> { });
        Field field = quanovik.multiplatform.library.BtButtonController.class.getDeclaredField("connection");
        field.setAccessible(true);
        session = (ButtonController) field.get(controller.getClient());
    }

    private void press(int... values) {
        for (int value : values) {
            session.onCharacteristicChanged(CLICKS, new byte[]{(byte) value});
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theChosenClickPostsTheAlertNotification() {
        press(1, 0, 1, 0);
        assertNotNull(shadowOf(notifications()).getNotification(15112011));
    }

    @Test
    public void anotherClickPostsNone() throws InterruptedException {
        press(1, 0);
        Thread.sleep(600); // a single click is told apart after 300 ms, on a background thread
        assertNull(shadowOf(notifications()).getNotification(15112011));
    }
}
