/*
 * Exercises PrtGrdWebManager against a server process reached over HTTP on a free local port.
 * Setup logs in with fixed credentials, starts polling and drains the first three commands, so
 * each test sees only the commands its own events cause. Tests push events into the process
 * through its standard input and read what the manager emits from its commands flow. They check
 * what the manager sent back by scanning the process output lines collected in pult.out.
 */
package app.http;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.location.LocationStatus;
import command.Command;
import device.settings.ServerSettings;
import digest.CipherFactory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;
import persistence.SettingsStorage;
import server.dto.ServerInfo;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PrtGrdWebManager (C3) against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrtGrdWebManagerTest {
    private PultServerProcess pult;
    private PrtGrdWebManager manager;
    private int port;

    @Before
    public void connect() throws Exception {
        port = PultServerProcess.freePort();
        // The ITAB port is given as 0 because only the web side is used here.
        pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0");

        // Settings are kept in a storage named "web" in the Robolectric application, and
        // setServerInfo puts the web server into them before the manager is built.
        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "web"));
        ServerInfo.PrtGrdWeb web = ServerInfo.PrtGrdWeb.Companion.create("http://127.0.0.1:" + port + "/",
                new ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("user", "pass"), true, true);
        settings.setServerInfo(web);
        manager = new PrtGrdWebManager(null, null, settings, new CipherFactory(), d -> Unit.INSTANCE);
        // updateWeb runs to completion on the test thread before startPolling. The assertion below
        // expects the two login commands ahead of the polling one.
        run(c -> manager.updateWeb(web, c));
        manager.startPolling();
        // login marks the pult connected and hands on the channels, key and uid; polling marks the server connected
        assertEquals(List.of(new Command.PultConnectionChanged(true),
                new Command.Batch(List.of(new Command.Batch.Item("127.0.0.1", port)), "00000000000000000000000000000000", 1234),
                new Command.ServerConnectionChanged(true)), next(3));
    }

    @After
    public void stop() throws Exception {
        manager.stopPolling();
        pult.close();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function1<Continuation, Object> call) throws Exception {
        // Unchecked cast: the caller's target type decides T, so a wrong expected type only fails
        // at the assignment, with ClassCastException.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    private List<Command> next(int n) throws Exception {
        List<Command> out = new ArrayList<>();
        // Each round takes the first value commands() yields, waiting at most 15 s; a timeout
        // throws and fails the test. Rounds run one after another, so n commands mean n separate
        // waits.
        for (int i = 0; i < n; i++) out.add(run(c -> TimeoutKt.withTimeout(15_000L, (s, k) -> FlowKt.first(manager.commands(), k), c)));
        return out;
    }

    private void queue(String events) throws Exception {
        // Each event is one line written to the process's standard input, so every event string
        // must end with a newline; flushing hands it over at once.
        OutputStream o = pult.process.getOutputStream();
        o.write(events.getBytes(StandardCharsets.UTF_8));
        o.flush();
    }

    private List<String> received(String part) throws InterruptedException {
        // Waits until pult.out has not grown between two samples 100 ms apart, giving up after 150
        // samples, about 15 s. Starting from size -1, output that is already quiet ends the loop
        // on the second sample, after 100 ms.
        for (int size = -1, i = 0; i < 150 && size != pult.out.size(); i++) {
            size = pult.out.size();
            Thread.sleep(100);
        }
        return pult.out.stream().filter(l -> l.contains(part)).toList();
    }

    @Test
    public void longPollDeliversEventAndAlertReachesServer() throws Exception {
        // The process hands the next poll a location request for aid 7, which the manager must
        // turn into AidLocation(7).
        queue("location 7\n");
        assertEquals(List.of(new Command.AidLocation(7)), next(1));
        assertTrue(manager.isServerConnected());
        // checkConnection must report true and cause exactly one alert command at the server.
        assertTrue(run(c -> manager.checkConnection(c)));
        assertEquals(1, received("COMMAND alert").size());
    }

    /** Full-state requests become commands, unknown names are refused with -4, and a pult disconnect clears the pult flag. */
    @Test
    public void polledEventsAreSortedByName() throws Exception {
        queue("state 8\nfoo 9\nweb_pultdisconnect\n");
        // Compared as sets so the order of the two commands does not matter; "foo 9" must yield no
        // command.
        assertEquals(java.util.Set.of(new Command.PultConnectionChanged(false), new Command.AidFull(8)), new java.util.HashSet<>(next(2)));
        assertFalse(manager.isPultConnected());
        List<String> refused = received("COMMAND foo");
        assertEquals(1, refused.size());
        // The refused line itself is the failure message, so a mismatch shows what was sent.
        assertTrue(refused.get(0), refused.get(0).contains("\"pult_aid\":9,\"code\":-4"));
    }

    /** A located answer carries its coordinates and address with code 1; the others carry only their code. */
    @Test
    public void locationAnswersCarryTheirCode() throws Exception {
        // A fix with fixed values, so the sent JSON can be matched text for text; getParking
        // returns null.
        geo.Location2 fix = new geo.Location2() {
            public long getDt() { return 1000L; }
            public double getLatitude() { return 55.5; }
            public double getLongitude() { return 37.25; }
            public double getAccuracy() { return 5; }
            public double getSpeed() { return 0; }
            public double getHeading() { return 90; }
            public Boolean getParking() { return null; }
        };
        run(c -> manager.sendLocationStatus(5, new LocationStatus.Located(fix, "addr"), c));
        run(c -> manager.sendLocationStatus(6, LocationStatus.ServiceDisabled.INSTANCE, c));
        List<String> sent = received("COMMAND location");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"pult_aid\":5,\"code\":1,"));
        assertTrue(sent.get(0), sent.get(0).contains("\"lat\":55.5,\"lon\":37.25,\"dt\":1000,") && sent.get(0).contains("\"address\":\"addr\""));
        // ServiceDisabled goes out with code 4 and carries no coordinates.
        assertTrue(sent.get(1), sent.get(1).contains("\"pult_aid\":6,\"code\":4,") && !sent.get(1).contains("lat"));
    }
}
