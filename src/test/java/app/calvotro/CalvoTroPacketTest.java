/*
 * Drives CalvoTro against a plain UDP socket on loopback that acts as the server. connect() builds
 * the driver and starts its interaction flow on the IO dispatcher. Each test then sends a
 * confirmed request from its own thread, reads the packet at the server, and answers with a
 * receipt. Packets are a 16-byte header encrypted with the session key, followed by a body
 * encrypted with the device key using the header as the extra input. Each part ends in its CRC.
 */
package app.calvotro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.checksum.Crc16;
import app.checksum.Crc32;
import codec.Encoder;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import socket.udp.UdpSocketFactory;

/** IKTC packets over UDP between CalvoTro and a server socket on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalvoTroPacketTest {
    /**
     * Device key in hex, as passed to create and converted for the local cipher below.
     */
    private static final String DEVICE_KEY = "000102030405060708090a0b0c0d0e0f";
    /**
     * The header key. It must match the session key string passed to create.
     */
    private static final byte[] SESSION = new byte[16];
    private static final byte[] DEVICE = app.utils.HexUtils.hexToBytes(DEVICE_KEY);
    /**
     * The uid the driver writes at header offset 4, which receive() asserts.
     */
    private static final int UID = 77;

    private final Encoder cipher = new Encoder();
    private DatagramSocket server;
    private CalvoTro driver;
    private Job link;

    @Before
    public void connect() throws Exception {
        // Port 0 takes a free port on loopback.
        server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A 15 s timeout makes a missing packet fail receive instead of hanging the test.
        server.setSoTimeout(15000);
        driver = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> CalvoTro.Companion.create(
                1, UdpSocketFactory.INSTANCE, UID, "127.0.0.1", server.getLocalPort(), null,
                "00000000000000000000000000000000", DEVICE_KEY, cont));
        Flow<InteractionEvent> events = driver.startInteractionWithPult(() -> 60_000L, () -> 60_000L);
        // The events are collected and dropped. Collecting keeps the link running, which
        // sendWithRetries needs.
        link = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> events.collect((event, c) -> Unit.INSTANCE, cont));
        // Gives the link 300 ms to start before a test sends.
        Thread.sleep(300);
    }

    @After
    public void close() {
        link.cancel((java.util.concurrent.CancellationException) null);
        driver.close();
        server.close();
    }

    private CompletableFuture<Boolean> sendConfirmed(Request.DataBody body) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        // Runs on its own thread because runBlocking blocks until a receipt arrives, and the test
        // thread has to send that receipt.
        new Thread(() -> {
            try {
                result.complete(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> driver.sendWithRetries(body, cont)));
            } catch (InterruptedException e) {
                result.completeExceptionally(e);
            }
        }).start();
        return result;
    }

    /** Receives one packet, checks both checksums, returns {type, body without its CRC}. */
    private Object[] receive(SocketAddress[] from) throws Exception {
        DatagramPacket datagram = new DatagramPacket(new byte[512], 512);
        server.receive(datagram);
        from[0] = datagram.getSocketAddress();
        byte[] bytes = Arrays.copyOf(datagram.getData(), datagram.getLength());
        // The header is decrypted with the session key only. Its CRC-16 over bytes 0 to 13 is
        // stored at offset 14.
        byte[] header = cipher.decrypt(Arrays.copyOf(bytes, 16), SESSION, null);
        ByteBuffer h = ByteBuffer.wrap(header);
        assertEquals(Crc16.instance.checksumLength(header, 14), h.getShort(14));
        assertEquals(UID, h.getInt(4));
        // Masked to read the length as unsigned.
        int length = h.getShort(12) & 0xFFFF;
        // The body is decrypted with the device key and the plain header as the extra input. Its
        // CRC-32 over the first length bytes follows them.
        byte[] body = cipher.decrypt(Arrays.copyOfRange(bytes, 16, bytes.length), DEVICE, header);
        assertEquals(Crc32.instance.checksumLength(body, length), ByteBuffer.wrap(body).getInt(length));
        return new Object[]{h.getShort(10), Arrays.copyOf(body, length)};
    }

    private void sendReceipt(SocketAddress to, int num, boolean wrongCrc) throws Exception {
        // Receipt header fields: 12345 at offset 0, the uid, 1 at offset 8, type 3, body length 4.
        ByteBuffer header = ByteBuffer.allocate(16).putInt(12345).putInt(UID).putShort((short) 1).putShort((short) 3).putShort((short) 4);
        header.putShort(Crc16.instance.checksumLength(header.array(), 14));
        ByteBuffer body = ByteBuffer.allocate(8).putInt(num);
        // wrongCrc flips the lowest bit, so the CRC no longer matches the receipt number.
        body.putInt(Crc32.instance.checksumLength(body.array(), 4) ^ (wrongCrc ? 1 : 0));
        byte[] head = cipher.encrypt(header.array(), SESSION, null);
        byte[] tail = cipher.encrypt(body.array(), DEVICE, header.array());
        // The encrypted header and body are joined into a single datagram.
        byte[] packet = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, packet, head.length, tail.length);
        server.send(new DatagramPacket(packet, packet.length, to));
    }

    @Test
    public void confirmedRequestIsAReceiptNumberedDataPacketDeliveredByItsReceipt() throws Exception {
        CompletableFuture<Boolean> sent = sendConfirmed(new Request.DataBody(0, 0, null, (short) 5, new byte[]{1, 2}));
        SocketAddress[] from = new SocketAddress[1];
        Object[] packet = receive(from);
        // Type 2 marks a data packet.
        assertEquals((short) 2, packet[0]);
        // receipt number 1, aid 0, rid 0, result code 0, command 5, 2 argument bytes
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 2, 1, 2}, (byte[]) packet[1]);
        // Confirms receipt number 1, the number this first request carries.
        sendReceipt(from[0], 1, false);
        assertTrue(sent.get(15, TimeUnit.SECONDS));
    }

    @Test
    public void receiptWithWrongCrcIsDroppedAndTheRequestSentAgain() throws Exception {
        CompletableFuture<Boolean> sent = sendConfirmed(new Request.DataBody(0, 0, null, (short) 5, null));
        SocketAddress[] from = new SocketAddress[1];
        Object[] first = receive(from);
        sendReceipt(from[0], 1, true);
        Object[] again = receive(from);
        // The resent body is byte-for-byte the first one, so it keeps receipt number 1.
        assertArrayEquals((byte[]) first[1], (byte[]) again[1]);
        sendReceipt(from[0], 1, false);
        assertTrue(sent.get(15, TimeUnit.SECONDS));
    }
}
