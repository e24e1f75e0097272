package app.driver;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import address.Address;
import android.location.Location;
import app.protocol.message.LocationNmeaMessage;
import com.quanovik.multiplatform.library.cs.base.exception.SocketClosedException;
import geo.LocationRequest2;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import location.LocationFix;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import socket.tcp.TcpSocketFactory;

/** The ITAB link (C5) against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DriverTest {
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";
    private PultServerProcess pult;
    private final Driver driver = new Driver(TcpSocketFactory.INSTANCE, timeout -> Unit.INSTANCE);

    @After
    public void stop() {
        pult.close();
    }

    private static Object run(Function1<Continuation<Object>, Object> call) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    private void connect() throws Exception {
        int itab = PultServerProcess.freePort();
        pult = new PultServerProcess("ITAB stand-in listening", "--port", "" + PultServerProcess.freePort(), "--itab-port", "" + itab, "--key", KEY);
        run(c -> driver.connect(DriverConfiguration.Companion.create("127.0.0.1", itab, 1234, KEY), c));
    }

    @Test
    public void locationAndTestingMessageReachTheServerWhole() throws Exception {
        connect();
        Location fix = new Location("gps");
        fix.setLatitude(55.75);
        fix.setLongitude(-37.5);
        fix.setTime(1700000000123L);
        fix.setAccuracy(5f);
        fix.setSpeed(2f);
        fix.setBearing(90f);
        run(c -> driver.sendLocation(new LocationRequest2(fix), new Address.Text("Lenina 1"), c));
        run(c -> driver.sendTesting(c));
        String nmea = new LocationNmeaMessage(new LocationFix(55.75, -37.5, 1700000000123L, 5f, 2f, 90f)).toString();
        List<String> expected = List.of("seq=1 session=1234 type=1 body=" + nmea.substring(13, nmea.length() - 1),
                "seq=2 session=1234 type=4 body=5", "seq=3 session=1234 type=5 body='Lenina 1'", "seq=4 session=1234 type=8 body=");
        for (int i = 0; i < 50 && pult.out.stream().filter(l -> l.startsWith("ITAB frame")).count() < 4; i++) Thread.sleep(100);
        assertEquals(expected, pult.out.stream().filter(l -> l.startsWith("ITAB frame")).map(l -> l.substring(11)).toList());
    }

    /** The server closing the socket closes the link; the next message fails with SocketClosedException. */
    @Test
    public void closedConnectionFailsTheNextSend() throws Exception {
        connect();
        assertTrue(driver.isConnected());
        pult.close();
        for (int i = 0; i < 50 && driver.isConnected(); i++) Thread.sleep(100);
        assertFalse(driver.isConnected());
        try {
            run(c -> driver.sendTesting(c));
            throw new AssertionError("sent over a closed socket");
        } catch (SocketClosedException e) {
            // as EncryptedSender reports it
        }
    }
}
