package com.quanovik.multiplatform.tk.data.server.cs.iktc;

import static testsupport.Waits.pumpUntil;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.state.WorkState;
import device.settings.ServerSettings;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import persistence.SettingsStorage;
import ping.model.ConnectInfoList;
import socket.udp.UdpSocketFactory;

/** The IKTC link (C4): confirmed sends against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CsConnectionManagerTest {
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";
    private PultServerProcess pult;

    @After
    public void stop() {
        pult.close();
    }

    /**
     * A missing receipt makes the app send the packet again, and so does a receipt whose body CRC
     * is wrong, since the app drops that packet; the third copy is receipted and the state delivered.
     */
    @Test
    public void missingOrCorruptReceiptMakesTheAppSendAgain() throws Exception {
        int port;
        try (DatagramSocket s = new DatagramSocket(0)) { port = s.getLocalPort(); }
        pult = new PultServerProcess("IKTC stand-in listening", "--port", "" + port, "--itab-port", "0", "--key", KEY,
                "--receipt-faults", "skip,crc");

        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "iktc"));
        CsConnectionManager manager = new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, timeout -> Unit.INSTANCE);
        TriLegacyServerConfiguration configuration = new TriLegacyServerConfiguration(1234, KEY, List.of(new ConnectInfoList.ConnectInfo("127.0.0.1", port)));
        // connect returns a Result, so Java reaches it under its mangled name
        Method connect = Arrays.stream(CsConnectionManager.class.getMethods()).filter(m -> m.getName().startsWith("connect-")).findFirst().get();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            try {
                return connect.invoke(manager, configuration, c);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        pumpUntil(manager::isPultConnected);

        CompletableFuture<Object> alert = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.sendState(new WorkState((byte) 1), true, c));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        pumpUntil(alert::isDone);
        assertEquals(true, alert.get());
        List<String> data = pult.out.stream().filter(l -> l.startsWith("IKTC data")).toList();
        assertEquals(String.join("\n", pult.out), 3, data.size());
        String receipt = data.get(0).replaceAll(".* receipt=(\\d+) .*", "$1");
        assertTrue(data.stream().allMatch(l -> l.contains(" receipt=" + receipt + " ")));
        assertEquals(List.of("IKTC receipt " + receipt + " withheld", "IKTC receipt " + receipt + " sent with a wrong CRC",
                "IKTC receipt " + receipt + " sent"), pult.out.stream().filter(l -> l.startsWith("IKTC receipt")).toList());
    }
}
