package app.widget.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alert.AlertController;
import alert.AlertState;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import app.driver.Driver;
import app.http.PrtGrdWebManager;
import app.lifecycle.AppBackgroundManager;
import app.network.NetworkMonitor;
import app.server.ServerRepository;
import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager;
import device.settings.ServerSettings;
import digest.CipherFactory;
import events.AlertSink;
import feedback.FeedbackManager;
import kotlin.Unit;
import persistence.SettingsStorage;
import pult.ConnectToPultInteractor;
import settings.WidgetSettingsManager;
import socket.tcp.TcpSocketFactory;
import socket.udp.UdpSocketFactory;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** C10: a tap on the widget starts the alert countdown, a second tap cancels it before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetUpdaterTest {

    @Test
    public void secondTapCancelsTheCountdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSettings settings = new ServerSettings(new SettingsStorage(app, "widget"));
        ServerRepository repository = new ServerRepository(
                new PrtGrdWebManager(null, null, settings, new CipherFactory(), d -> Unit.INSTANCE),
                new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, t -> Unit.INSTANCE),
                new Driver(TcpSocketFactory.INSTANCE, t -> Unit.INSTANCE),
                settings);
        AtomicInteger sent = new AtomicInteger();
        AlertSink sink = new AlertSink() {
            public void show(int id, String title, String msg, boolean showSilentOnly) { }
            public void showConnectionStatus(boolean isConnected) { }
            public void showAlarmDelivered() { }
            public void showBatteryNotification(AlertSink.BatteryLevel level, int percent, boolean useFlashlight) { }
        };
        AlertController controlAlert = new AlertController(settings, sink, c -> { sent.incrementAndGet(); return Unit.INSTANCE; });
        WidgetUpdater updater = new WidgetUpdater(app, new WidgetSettingsManager(app), controlAlert,
                AppWidgetManager.getInstance(app), new FeedbackManager(app), repository,
                new ConnectToPultInteractor(repository, new NetworkMonitor(app)), new AppBackgroundManager(app));

        updater.handleAlertButton();
        assertEquals(new AlertState.AlertError(3), controlAlert.getAlertState());
        for (long end = System.currentTimeMillis() + 3000; !controlAlert.getAlertState().equals(new AlertState.AlertError(2)); Thread.sleep(20)) {
            assertTrue("the countdown does not tick", System.currentTimeMillis() < end);
        }
        updater.handleAlertButton();
        assertEquals(AlertState.NotConnected.INSTANCE, controlAlert.getAlertState());

        // Past the end of the countdown: nothing was sent and the alert stays off.
        Thread.sleep(3000);
        assertEquals(AlertState.NotConnected.INSTANCE, controlAlert.getAlertState());
        assertEquals(0, sent.get());
    }
}
