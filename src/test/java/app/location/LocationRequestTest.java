package app.location;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.driver.Driver;
import app.http.PrtGrdWebManager;
import app.location3.LocationSourceFactory;
import app.server.ServerRepository;
import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager;
import device.settings.ServerSettings;
import digest.CipherFactory;
import events.AlertSink;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import persistence.SettingsStorage;
import server.dto.ConnectionResult;
import server.dto.ServerInfo;
import socket.tcp.TcpSocketFactory;
import socket.udp.UdpSocketFactory;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pult's location request, answered by LocationController through a web ServerRepository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationRequestTest {
    private PultServerProcess pult;

    @After
    public void stop() {
        if (pult != null) pult.close();
    }

    @Test
    public void requestWithoutLocationPermissionAnswersNoPermissionCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSettings settings = new ServerSettings(new SettingsStorage(app, "request"));
        settings.setPultRequestLocationUserPermission(true);
        int port = PultServerProcess.freePort();
        pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");
        ServerRepository repository = new ServerRepository(
                new PrtGrdWebManager(null, null, settings, new CipherFactory(), d -> Unit.INSTANCE),
                new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, d -> Unit.INSTANCE),
                new Driver(TcpSocketFactory.INSTANCE, d -> Unit.INSTANCE), settings);
        ServerInfo web = ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/iktc/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", "pass"), true, true);
        assertEquals(ConnectionResult.Connected.INSTANCE,
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.connectServer(web, c)));
        List<String> shown = new CopyOnWriteArrayList<>();
        AlertSink sink = new AlertSink() {
            public void show(int id, String title, String msg, boolean silent) { shown.add(id + " " + silent); }
            public void showConnectionStatus(boolean connected) { }
            public void showAlarmDelivered() { }
            public void showBatteryNotification(BatteryLevel level, int percent, boolean torch) { }
        };
        new LocationController(settings, repository, LocationSourceFactory.create(app), sink, () -> null);
        pult.process.getOutputStream().write("location 77\n".getBytes(StandardCharsets.UTF_8));
        pult.process.getOutputStream().flush();
        long n = 0;
        for (int i = 0; i < 100 && n == 0; i++) {
            Thread.sleep(100);
            n = pult.out.stream().filter(l -> l.startsWith("COMMAND location") && l.contains("\"pult_aid\":77")).count();
        }
        assertEquals(1, n);
        // 5: the app lacks the location permission.
        assertTrue(pult.out.stream().anyMatch(l -> l.startsWith("COMMAND location") && l.contains("\"code\":5")));
        assertEquals(List.of("77 false"), shown);
    }
}
