package app.server;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import app.driver.Driver;
import app.http.PrtGrdWebManager;
import app.power.BatteryMonitor;
import app.reboot.TestMsgScheduler;
import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager;
import connection.CloseReason;
import device.settings.ServerSettings;
import digest.CipherFactory;
import events.AlertSink;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import persistence.SettingsStorage;
import server.dto.ConnectionResult;
import server.dto.ServerInfo;
import socket.tcp.TcpSocketFactory;
import socket.udp.UdpSocketFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The background reports (A3, C8, C9) through ServerRepository in web mode, against stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundReportsTest {
    private PultServerProcess pult;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServerSettings settings = new ServerSettings(new SettingsStorage(app, "reports"));
    private int port;

    @After
    public void stop() {
        if (pult != null) pult.close();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function1<Continuation, Object> call) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    /** Starts the stand-in and a repository over the three transports, the web one pointed at it. */
    private ServerRepository repository() throws Exception {
        port = PultServerProcess.freePort();
        pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");
        return new ServerRepository(new PrtGrdWebManager(null, null, settings, new CipherFactory(), d -> Unit.INSTANCE),
                new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, d -> Unit.INSTANCE),
                new Driver(TcpSocketFactory.INSTANCE, d -> Unit.INSTANCE), settings);
    }

    private ServerInfo.PrtGrdWeb web(String password) {
        return ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/iktc/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", password), true, true);
    }

    private ServerRepository connected() throws Exception {
        ServerRepository repository = repository();
        assertEquals(ConnectionResult.Connected.INSTANCE, run(c -> repository.connectServer(web("pass"), c)));
        return repository;
    }

    /** The stand-in's lines holding every part, waiting up to 5 s for at least one. */
    private long count(String... parts) throws InterruptedException {
        long n = 0;
        for (int i = 0; i < 50 && n == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            n = pult.out.stream().filter(l -> List.of(parts).stream().allMatch(l::contains)).count();
        }
        return n;
    }

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void shutdownCloseReasonReachesServer() throws Exception {
        ServerRepository repository = connected();
        assertEquals(true, run(c -> repository.setLinkState(CloseReason.DEVICE_BEFORE_SHUTDOWN, false, false, c)));
        assertEquals(1, count("COMMAND close", "\"reason\":1"));
    }

    @Test
    public void batteryFallingTo25SendsSettingsReportAndLowAlert() throws Exception {
        ServerRepository repository = connected();
        settings.setControlBatteryUse(true);
        app.sendStickyBroadcast(battery(30));
        List<String> shown = new CopyOnWriteArrayList<>();
        AlertSink sink = new AlertSink() {
            public void show(int id, String title, String msg, boolean silent) { }
            public void showConnectionStatus(boolean connected) { }
            public void showAlarmDelivered() { }
            public void showBatteryNotification(BatteryLevel level, int percent, boolean torch) { shown.add(level + " " + percent); }
        };
        new BatteryMonitor(repository, new app.battery2.BatteryMonitor(app), settings, sink);
        assertEquals(1, count("COMMAND battery", "\"value\":30"));
        app.sendStickyBroadcast(battery(25));
        assertEquals(1, count("COMMAND battery", "\"value\":25"));
        assertEquals(List.of("LOW 25"), shown);
    }

    @Test
    public void testMessagePeriodSendsConnectionCheck() throws Exception {
        ServerRepository repository = connected();
        settings.setSendingTestMsgPeriod(1);
        new TestMsgScheduler(settings, repository);
        // checkConnection of the web link asks for a reply to an alert command.
        assertEquals(1, count("COMMAND alert"));
        Thread.sleep(1000);
        assertEquals(1, count("COMMAND alert"));
    }

    @Test
    public void refusedLoginLeavesNoServerInUseAndNoReport() throws Exception {
        ServerRepository repository = repository();
        Object result = run(c -> repository.connectServer(web("wrong"), c));
        assertTrue(result instanceof ConnectionResult.Error);
        assertFalse(repository.isTabServer());
        assertEquals(false, run(c -> repository.checkConnection(c)));
        assertEquals(0, count("COMMAND"));
    }
}
