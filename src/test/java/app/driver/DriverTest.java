/*
 * Runs the Driver against a separate server process started through PultServerProcess. It checks
 * that when that process goes away, the driver notices the closed socket and fails the next send
 * with SocketClosedException. The driver's suspend calls are made from Java by passing in the
 * continuation that runBlocking supplies.
 */
package app.driver;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanovik.multiplatform.library.cs.base.exception.SocketClosedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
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
    /**
     * The second constructor argument is a callback that takes a timeout and does nothing.
     */
    private final Driver driver = new Driver(TcpSocketFactory.INSTANCE, timeout -> Unit.INSTANCE);

    @After
    public void stop() {
        pult.close();
    }

    private static Object run(Function1<Continuation<Object>, Object> call) throws Exception {
        // Blocks the test thread until the suspend call finishes and returns its result; an
        // exception thrown by the call comes out of runBlocking.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    private void connect() throws Exception {
        int itab = PultServerProcess.freePort();
        // Two free ports are taken: one for the web side, which this test never uses, and one for
        // the ITAB side the driver connects to. The process gets the same KEY that the driver
        // configuration is built with below.
        pult = new PultServerProcess("ITAB stand-in listening", "--port", "" + PultServerProcess.freePort(), "--itab-port", "" + itab, "--key", KEY);
        run(c -> driver.connect(DriverConfiguration.Companion.create("127.0.0.1", itab, 1234, KEY), c));
    }

    /** The server closing the socket closes the link; the next message fails with SocketClosedException. */
    @Test
    public void closedConnectionFailsTheNextSend() throws Exception {
        connect();
        assertTrue(driver.isConnected());
        pult.close();
        // Polls for up to 15 s, 150 steps of 100 ms, because the driver learns of the close on its
        // own schedule. The loop stops as soon as the driver reports itself disconnected.
        for (int i = 0; i < 150 && driver.isConnected(); i++) Thread.sleep(100);
        assertFalse(driver.isConnected());
        try {
            run(c -> driver.sendTesting(c));
            throw new AssertionError("sent over a closed socket");
        } catch (SocketClosedException e) {
            // as EncryptedSender reports it
        }
    }
}
