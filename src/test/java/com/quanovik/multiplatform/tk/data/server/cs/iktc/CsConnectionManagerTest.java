/*
 * Exercises CsConnectionManager against a real UDP peer on loopback. The first test uses a
 * separate server process that can withhold or corrupt receipts; the second uses an in-test socket
 * thread that answers pings and confirmed data itself. Both go through connectAndSendAlertState,
 * which connects as device 1234 and pumps the main looper until the link reports connected. It
 * then sends a WorkState and returns what sendState gave. answer builds the in-test server's
 * packets with the header, checksum and encryption layout the app reads.
 */
package com.quanovik.multiplatform.tk.data.server.cs.iktc;

import static testsupport.Waits.pumpUntil;

import testsupport.PultServerProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.checksum.Crc16;
import app.checksum.Crc32;
import app.state.WorkState;
import codec.Encoder;
import device.settings.ServerSettings;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import persistence.SettingsStorage;
import ping.model.ConnectInfoList;
import socket.udp.UdpSocketFactory;

/** The IKTC link (C4): confirmed sends against the monitoring-server stand-in stubs/server/PultServer.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CsConnectionManagerTest {
    /**
     * Device key shared by the app's configuration and both servers; it is hex-decoded wherever
     * raw bytes are needed.
     */
    private static final String KEY = "000102030405060708090a0b0c0d0e0f";
    /**
     * One Encoder serves the test both for encrypting replies and for decrypting what the app
     * sends.
     */
    private static final Encoder CIPHER = new Encoder();
    /**
     * Set by a test and closed in stop, so a failing test does not leave the process running.
     */
    private PultServerProcess pult;

    @After
    public void stop() {
        if (pult != null) pult.close();
    }

    /**
     * A missing receipt makes the app send the packet again, and so does a receipt whose body CRC
     * is wrong, since the app drops that packet; the third copy is receipted and the state delivered.
     */
    @Test
    public void missingOrCorruptReceiptMakesTheAppSendAgain() throws Exception {
        int port;
        // Binds an ephemeral UDP port and releases it at once, so the server process can be given
        // a port that was just free.
        try (DatagramSocket s = new DatagramSocket(0)) { port = s.getLocalPort(); }
        // The first argument is the line the process prints once it is ready. skip,crc makes it
        // withhold the first receipt and send the second with a wrong CRC.
        pult = new PultServerProcess("IKTC stand-in listening", "--port", "" + port, "--itab-port", "0", "--key", KEY,
                "--receipt-faults", "skip,crc");
        assertEquals(true, connectAndSendAlertState(port));
        List<String> data = pult.out.stream().filter(l -> l.startsWith("IKTC data")).toList();
        // The whole output is the failure message; three data lines mean the original send plus
        // two resends.
        assertEquals(String.join("\n", pult.out), 3, data.size());
        // Pulls the receipt number out of the first data line. Every copy must carry that same
        // number, which shows the app resent the same packet rather than a new one.
        String receipt = data.get(0).replaceAll(".* receipt=(\\d+) .*", "$1");
        assertTrue(data.stream().allMatch(l -> l.contains(" receipt=" + receipt + " ")));
        assertEquals(List.of("IKTC receipt " + receipt + " withheld", "IKTC receipt " + receipt + " sent with a wrong CRC",
                "IKTC receipt " + receipt + " sent"), pult.out.stream().filter(l -> l.startsWith("IKTC receipt")).toList());
    }

    /**
     * Connects the app's IKTC manager, as device 1234, to the server on this port, then sends the alert
     * state and waits for the server's reply: whether the state was delivered.
     */
    private static Object connectAndSendAlertState(int port) throws Exception {
        // The settings live in their own storage, named "iktc", in the Robolectric application.
        ServerSettings settings = new ServerSettings(new SettingsStorage(RuntimeEnvironment.getApplication(), "iktc"));
        // The last argument is a callback that takes a timeout, does nothing and returns Unit.
        CsConnectionManager manager = new CsConnectionManager(UdpSocketFactory.INSTANCE, settings, timeout -> Unit.INSTANCE);
        TriLegacyServerConfiguration configuration = new TriLegacyServerConfiguration(1234, KEY, List.of(new ConnectInfoList.ConnectInfo("127.0.0.1", port)));
        // connect returns a Result, so Java reaches it under its mangled name
        Method connect = Arrays.stream(CsConnectionManager.class.getMethods()).filter(m -> m.getName().startsWith("connect-")).findFirst().get();
        // runBlocking hands the lambda a continuation, which is passed as the last argument of the
        // suspend function called by reflection.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            try {
                return connect.invoke(manager, configuration, c);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // a ping answer that comes before the app listens is lost; the main looper's clock is moved on so it pings again
        pumpUntil(() -> {
            // Each pass moves the main looper's clock on by 100 ms and runs whatever came due,
            // until the manager reports the server connected.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return manager.isPultConnected();
        });

        // sendState runs on a pool thread, so this thread stays free to pump the main looper until
        // the future completes.
        CompletableFuture<Object> alert = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.sendState(new WorkState((byte) 1), true, c));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        pumpUntil(alert::isDone);
        // Returns whatever sendState produced; the tests compare it with true or false.
        return alert.get();
    }

    /** Sends one IKTC packet of this type to where d came from, as a server of device 1234 does. */
    private static void answer(DatagramSocket server, DatagramPacket d, int type, byte[] payload) throws Exception {
        // 16-byte big-endian header: 0, device 1234, 1, the packet type and the payload length
        // fill 14 bytes, and a CRC16 over those 14 fills the last 2. The type's low byte is
        // therefore byte 11, which the answering thread tests.
        ByteBuffer header = ByteBuffer.allocate(16).putInt(0).putInt(1234).putShort((short) 1).putShort((short) type).putShort((short) payload.length);
        header.putShort(Crc16.instance.checksumLength(header.array(), 14));
        ByteBuffer body = ByteBuffer.allocate(payload.length + 4).put(payload);
        // The body is the payload followed by a CRC32 of the payload alone; for example, a 6-byte
        // payload gives a 10-byte body with the CRC at offset 6.
        body.putInt(Crc32.instance.checksumLength(body.array(), payload.length));
        // The header is encrypted on its own with a fresh 16-byte array as key. The body is
        // encrypted with KEY, with the plain header as the third argument, so a receiver has to
        // decrypt the header before the body.
        byte[] head = CIPHER.encrypt(header.array(), new byte[16], null);
        byte[] tail = CIPHER.encrypt(body.array(), app.utils.HexUtils.hexToBytes(KEY), header.array());
        // The encrypted header and body are joined into one datagram, header first.
        byte[] packet = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, packet, head.length, tail.length);
        server.send(new DatagramPacket(packet, packet.length, d.getSocketAddress()));
    }

    /** A server that receipts the alert state but answers it with a failure code: the state counts as not delivered. */
    @Test
    public void aStateTheServerAnswersWithAFailureCodeIsNotDelivered() throws Exception {
        // Bound to loopback on an ephemeral port. Closing it when the try ends makes receive
        // throw, which ends the answering thread.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                try {
                    while (true) {
                        DatagramPacket d = new DatagramPacket(new byte[512], 512);
                        server.receive(d);
                        // The first 16 bytes are the header, decrypted alone; the rest, up to the
                        // datagram's length, is the body, decrypted with KEY and the plain header,
                        // the reverse of answer.
                        byte[] header = CIPHER.decrypt(Arrays.copyOf(d.getData(), 16), new byte[16], null);
                        ByteBuffer body = ByteBuffer.wrap(CIPHER.decrypt(Arrays.copyOfRange(d.getData(), 16, d.getLength()),
                                app.utils.HexUtils.hexToBytes(KEY), header));
                        // a ping gets the state "pult connected"; confirmed data its receipt, then (300 ms later, as
                        // from the stand-in) a reply with result code 0 for its request id
                        if (header[11] == 0) answer(server, d, 0, ByteBuffer.allocate(6).putInt(1).putShort((short) 120).array());
                        // Type 2 gets a type 3 receipt that echoes the body's first 4 bytes. Then
                        // comes a type 1 reply of 13 bytes: 0, the int at body offset 8, a zero
                        // byte, and the short at body offset 13.
                        if (header[11] == 2) {
                            answer(server, d, 3, Arrays.copyOf(body.array(), 4));
                            Thread.sleep(300);
                            answer(server, d, 1, ByteBuffer.allocate(13).putInt(0).putInt(body.getInt(8)).put((byte) 0).putShort(body.getShort(13)).array());
                        }
                    }
                } catch (Exception closed) {
                }
            });
            // A daemon, so a thread still blocked in receive does not keep the JVM alive.
            answering.setDaemon(true);
            answering.start();
            // The data is receipted, so it is not resent, yet sendState still reports false.
            assertEquals(false, connectAndSendAlertState(server.getLocalPort()));
        }
    }
}
