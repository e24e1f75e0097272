package alert;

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

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** C1: an alert action sends one alert, shows it delivered, and a second action cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertControllerTest {
    final AtomicInteger sent = new AtomicInteger();
    final AtomicInteger delivered = new AtomicInteger();

    AlertController controller(ConnectionType type) {
        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "alert"));
        settings.setType(type);
        AlertSink sink = new AlertSink() {
            public void show(int id, String title, String msg, boolean showSilentOnly) { }
            public void showConnectionStatus(boolean isConnected) { }
            public void showAlarmDelivered() { delivered.incrementAndGet(); }
            public void showBatteryNotification(AlertSink.BatteryLevel level, int percent, boolean useFlashlight) { }
        };
        return new AlertController(settings, sink, c -> { sent.incrementAndGet(); return Unit.INSTANCE; });
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 6000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void alertIsSentOnceThenDeliveredOrIdleByConnectionType() throws Exception {
        AlertController mobile = controller(ConnectionType.MOBILE);
        mobile.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        assertEquals(new AlertState.DeliveredAlert(false), mobile.getAlertState());
        await(() -> mobile.getAlertState().equals(new AlertState.DeliveredAlert(true)));
        assertEquals(1, sent.get());
        assertEquals(1, delivered.get());
        assertEquals(CountdownSignal.SUCCESS, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(mobile.getCountdownState(), c)));

        // A STATIC connection goes back to idle once the alert is sent.
        AlertController fixed = controller(ConnectionType.STATIC);
        fixed.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        await(() -> delivered.get() == 2);
        await(() -> fixed.getAlertState() == AlertState.NotConnected.INSTANCE);
        assertEquals(2, sent.get());
    }

    @Test
    public void secondActionCancelsTheAlertExceptUnderNotDisable() throws Exception {
        AlertController cancelled = controller(ConnectionType.MOBILE);
        cancelled.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        cancelled.onAlertAction(ControlAlert.Strategy.DEFAULT, "test");
        assertEquals(AlertState.NotConnected.INSTANCE, cancelled.getAlertState());
        assertTrue(!cancelled.isAlertActive());

        AlertController kept = controller(ConnectionType.MOBILE);
        kept.onAlertAction(ControlAlert.AlertAction.NOT_DISABLE_IF_ALERT_ACTION, "test");
        kept.onAlertAction(ControlAlert.AlertAction.NOT_DISABLE_IF_ALERT_ACTION, "test");
        assertTrue(kept.isAlertActive());
        await(() -> kept.getAlertState().equals(new AlertState.DeliveredAlert(true)));
        // Only the kept alert reached the delivered notification; the cancelled one stopped before it.
        Thread.sleep(300);
        assertEquals(1, delivered.get());
    }
}
