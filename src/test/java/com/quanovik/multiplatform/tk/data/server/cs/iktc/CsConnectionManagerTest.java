package com.quanovik.multiplatform.tk.data.server.cs.iktc;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** The IKTC link (C4) in socket mode against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CsConnectionManagerTest {
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";
    private PultServerProcess pult;

    @After
    public void stop() {
        pult.close();
    }

    /** Runs the main looper, where the manager collects, until done is complete or 10 s passed. */
    private static void pumpUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void alertStateArrivesAsAConfirmedPacketAndIsAnswered() throws Exception {
        int port;
        try (DatagramSocket s = new DatagramSocket(0)) { port = s.getLocalPort(); }
        pult = new PultServerProcess("IKTC stand-in listening", "--port", "" + port, "--itab-port", "0", "--key", KEY);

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
        assertTrue(manager.isPultConnected());

        CompletableFuture<Object> alert = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.sendState(new WorkState((byte) 1), true, c));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        pumpUntil(alert::isDone);
        assertEquals(true, alert.get());
        Thread.sleep(300);
        List<String> data = pult.out.stream().filter(l -> l.startsWith("IKTC data")).toList();
        assertEquals(1, data.size());
        assertTrue(data.get(0), data.get(0).matches("IKTC data type=2 seq=\\d+ receipt=1 aid=0 rid=\\d+ code=0 cmd=1 args=01"));
        assertTrue(pult.out.contains("IKTC receipt 1 sent"));
    }
}
