/*
 * Connects the application's ServerRepository to a PultServerProcess in web mode and checks the
 * commands the server prints. Broadcasts, settings changes and a repeated onCreate trigger the
 * background reports. connected starts the process on a free port with ITAB port 0 and must get
 * Connected before a test goes on. count then waits for matching output lines and returns how many
 * there are. Settings made before connected, such as the test message period or a sticky battery
 * broadcast, are already in place when the reports begin.
 */
package app.server;

import static testsupport.Waits.pumpUntil;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;

import com.quanovik.tk.TkApplication;
import device.settings.ServerSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import server.dto.ConnectionResult;
import server.dto.ServerInfo;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background reports (A3, A4, C8, C9) of the running app, as the graph built at start sends
 * them, reaching stubs/server/PultServer.java in web mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReportsTest {
    private PultServerProcess pult;
    private final TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
    private final ServerSettings settings = app.preferenceManager.getControlSettings();
    private int port;

    @After
    public void stop() {
        if (pult != null) pult.close();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function1<Continuation, Object> call) throws Exception {
        // Repository calls are suspend functions; runBlocking supplies the continuation, and the
        // raw Function1 lets one helper return any result type through an unchecked cast.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    /**
     * Only the password varies between calls, so "wrong" yields a login the server refuses while
     * "pass" connects.
     */
    private ServerInfo web(String password) {
        return ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/iktc/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", password), true, true);
    }

    /** Starts the stand-in and connects the app's repository to it, as the connection screen does. */
    private ServerRepository connected() throws Exception {
        port = PultServerProcess.freePort();
        pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");
        ServerRepository repository = app.serverRepository;
        assertEquals(ConnectionResult.Connected.INSTANCE, run(c -> repository.connectServer(web("pass"), c)));
        return repository;
    }

    /** The stand-in's lines holding every part, waiting up to 15 s for at least one. */
    private long count(String... parts) throws InterruptedException {
        // A line counts only if it contains every part, in any order.
        Predicate<String> all = l -> List.of(parts).stream().allMatch(l::contains);
        pumpUntil(() -> pult.out.stream().anyMatch(all));
        return pult.out.stream().filter(all).count();
    }

    private static Intent battery(int level) {
        // With a scale of 100 the level is the percentage itself, so battery(25) means 25%.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void shutdownBroadcastSendsCloseWithItsReason() throws Exception {
        connected();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // The shutdown broadcast yields reason 1 in the close command.
        assertEquals(1, count("COMMAND close", "\"reason\":1"));
    }

    @Test
    public void restartAfterDeviceRebootSendsRebootCloseOnce() throws Exception {
        connected();
        // The boot time stored by the last run lies an hour before this boot.
        settings.setTimeRebootDevice(duration.Duration.of(System.currentTimeMillis() - 3_600_000L));
        // Calling onCreate again replays application start, and with the stored boot time an hour
        // old exactly one close with reason 2 is expected.
        app.onCreate();
        assertEquals(1, count("COMMAND close", "\"reason\":2"));
        // The 1.5 s pause gives a repeated close time to arrive; the total must still be one.
        Thread.sleep(1500);
        assertEquals(1, count("COMMAND close"));
    }

    @Test
    public void batteryFallingTo25SendsReportAndLowNotification() throws Exception {
        // The sticky broadcast goes out before connecting, so 30 is the level reported first once
        // battery control is switched on.
        app.sendStickyBroadcast(battery(30));
        connected();
        settings.setControlBatteryUse(true);
        assertEquals(1, count("COMMAND battery", "\"value\":30"));
        // The level source registers its receiver on the main looper once the monitor collects.
        pumpUntil(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)));
        // Sending 25 only after the receiver is registered ensures the drop from 30 is seen as a
        // new level.
        app.sendStickyBroadcast(battery(25));
        assertEquals(1, count("COMMAND battery", "\"value\":25"));
        Supplier<List<String>> low = () -> shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().stream().filter(n -> n.getChannelId().startsWith("low_battery"))
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()).toList();
        pumpUntil(() -> !low.get().isEmpty());
        List<String> shown = low.get();
        assertEquals(1, shown.size());
        // Exactly one low-battery notification is shown, and its text carries the level as
        // "(25%)".
        assertTrue(shown.get(0), shown.get(0).contains("(25%)"));
    }

    @Test
    public void testMessagePeriodSendsTestMessage() throws Exception {
        // The period is set before connecting so that the first test message follows the connect.
        settings.setSendingTestMsgPeriod(1);
        connected();
        assertEquals(1, count("COMMAND testmsg"));
        // A further second later there is still only one test message line.
        Thread.sleep(1000);
        assertEquals(1, count("COMMAND testmsg"));
        // A test message raises no alert.
        assertTrue(pult.out.stream().noneMatch(l -> l.startsWith("COMMAND alert")));
    }

    @Test
    public void refusedLoginLeavesNoServerInUseAndNoReport() throws Exception {
        port = PultServerProcess.freePort();
        pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");
        ServerRepository repository = app.serverRepository;
        settings.setSendingTestMsgPeriod(1);
        // The wrong password yields ConnectionResult.Error rather than Connected.
        Object result = run(c -> repository.connectServer(web("wrong"), c));
        assertTrue(result instanceof ConnectionResult.Error);
        // After the refusal no ITAB server is in use, and no command line of any kind may reach
        // the server.
        assertFalse(repository.isTabServer());
        assertEquals(0, count("COMMAND"));
    }
}
