/*
 * Checks the alert flow end to end through the main screen of a running app, backed by a
 * PultServerProcess in web mode. It then checks AlertController objects built directly. Those
 * controllers share two counters, so a test that builds two controllers reads running totals. The
 * connection type decides how an alert ends: MOBILE reaches DeliveredAlert(true), and STATIC
 * returns to NotConnected.
 */
package alert;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import connection.ConnectionType;
import device.settings.ServerSettings;
import events.AlertSink;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import persistence.SettingsStorage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.quanovik.tk.R;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.ui.base.ContainerActivity;
import testsupport.PultServerProcess;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** C1: an alert action sends one alert, shows it delivered, and a second action cancels it. */
@RunWith(RobolectricTestRunner.class)
public class AlertControllerTest {
    /**
     * Shared by every controller built within one test; JUnit makes a new instance for each test
     * method, so the counts start at zero in each test.
     */
    final AtomicInteger sent = new AtomicInteger();
    final AtomicInteger delivered = new AtomicInteger();

    /**
     * Each controller gets ServerSettings over the storage alert with the given type, a sink that
     * only counts deliveries, and a counting send function.
     */
    AlertController controller(ConnectionType type) {
        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "alert"));
        settings.setType(type);
        AlertSink sink = new AlertSink() {
            public void show(int id, String title, String msg, boolean showSilentOnly) { }
            public void showConnectionStatus(boolean isConnected) { }
            public void showAlarmDelivered() { delivered.incrementAndGet(); }
            public void showBatteryNotification(AlertSink.BatteryLevel level, int percent, boolean useFlashlight) { }
        };
        // The lambda receives each outgoing command and returns Unit.INSTANCE because the Kotlin
        // function type expects Unit.
        return new AlertController(settings, sink, c -> { sent.incrementAndGet(); return Unit.INSTANCE; });
    }

    /**
     * pumpUntil returns either way, so the assert turns a condition that never came true into a
     * failure reading timed out.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        pumpUntil(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app connected in web mode to the stand-in, then the main screen's alert button held down. */
    @Test
    public void mainScreenButtonAlertReachesServerAndEndsDelivered() throws Exception {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        try (PultServerProcess pult = PultServerProcess.startWeb(app)) {
            // The screen extra main makes ContainerActivity show the main screen; setup drives the
            // activity through to resumed.
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                    new Intent(app, ContainerActivity.class).putExtra("screen", "main")).setup().get();
            // Runs the work that startup posted to the main looper before the button is touched.
            shadowOf(Looper.getMainLooper()).idle();

            long now = SystemClock.uptimeMillis();
            View button = activity.findViewById(R.id.mainContent);
            button.findViewById(R.id.backgroundAlertButton).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Robolectric has no render thread: a frame drawn in software runs the hold animation on the main looper.
            button.findViewById(R.id.rightImage).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            // Three seconds of looper time cover the hold animation, so the alert has fired by the
            // time the state is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ControlAlert alert = app.getControlAlert();
            assertEquals(new AlertState.DeliveredAlert(false), alert.getAlertState());

            // The default STATIC connection shows the alert delivered, then goes back to idle.
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel ids carry a suffix after a bar, as AlertNotifierTest splits them, so the
            // match uses startsWith.
            await(() -> shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> n.getChannelId().startsWith("result_send_alert")));
            await(() -> alert.getAlertState() == AlertState.NotConnected.INSTANCE);
            // pult.out holds the lines the server process printed; exactly one alert command shows
            // the hold sent the alert once.
            assertEquals(1, pult.out.stream().filter(l -> l.contains("COMMAND alert")).count());
        }
    }

    @Test
    public void alertIsSentOnceThenDeliveredOrIdleByConnectionType() throws Exception {
        // The state is DeliveredAlert(false) straight after the action and reaches
        // DeliveredAlert(true) later, with one send and one delivered count.
        AlertController mobile = controller(ConnectionType.MOBILE);
        mobile.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        assertEquals(new AlertState.DeliveredAlert(false), mobile.getAlertState());
        await(() -> mobile.getAlertState().equals(new AlertState.DeliveredAlert(true)));
        assertEquals(1, sent.get());
        assertEquals(1, delivered.get());
        // Java cannot call the suspending first directly, so runBlocking hands its continuation in
        // as c.
        assertEquals(CountdownSignal.SUCCESS, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(mobile.getCountdownState(), c)));

        // A STATIC connection goes back to idle once the alert is sent.
        AlertController fixed = controller(ConnectionType.STATIC);
        fixed.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        // delivered reaches 2 because the counter still holds the MOBILE controller's one
        // delivery; sent is cumulative the same way.
        await(() -> delivered.get() == 2);
        await(() -> fixed.getAlertState() == AlertState.NotConnected.INSTANCE);
        assertEquals(2, sent.get());
    }

    @Test
    public void secondActionCancelsTheAlertExceptUnderNotDisable() throws Exception {
        AlertController cancelled = controller(ConnectionType.MOBILE);
        // Two DEFAULT actions in a row: the second cancels the alert, so the state is back to
        // NotConnected and no alert is active.
        cancelled.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        cancelled.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        assertEquals(AlertState.NotConnected.INSTANCE, cancelled.getAlertState());
        assertTrue(!cancelled.isAlertActive());

        AlertController kept = controller(ConnectionType.MOBILE);
        // With NOT_DISABLE_IF_ALERT_ACTION the second action leaves the alert running, so it stays
        // active and goes on to delivery.
        kept.onAlertAction(ControlAlert.AlertAction.NOT_DISABLE_IF_ALERT_ACTION, "test");
        kept.onAlertAction(ControlAlert.AlertAction.NOT_DISABLE_IF_ALERT_ACTION, "test");
        assertTrue(kept.isAlertActive());
        await(() -> kept.getAlertState().equals(new AlertState.DeliveredAlert(true)));
        // Only the kept alert reached the delivered notification; the cancelled one stopped before it.
        Thread.sleep(300);
        // After the pause, a delivery from the cancelled controller would have raised the count
        // above one.
        assertEquals(1, delivered.get());
    }
}
