/*
 * Encodes each ITAB message into a PacketBuffer sized by the message's own getTotalLength and
 * compares the raw bytes. encode returns the whole frame. body drops the six header bytes, so
 * tests that check content compare only the payload.
 */
package app.protocol.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import address.Address;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import location.LocationFix;
import org.junit.Test;
import packet.PacketBuffer;

/** The ITAB messages as they are written into a frame: total length (4), type (2), body. */
public class MessageEncodingTest {

    private static byte[] encode(Message message) {
        // Sizing the buffer from getTotalLength makes the returned array exactly the declared
        // frame length.
        PacketBuffer buffer = PacketBuffer.allocate(message.getTotalLength(), false);
        message.write(buffer);
        return buffer.array();
    }

    private static byte[] body(Message message) {
        byte[] bytes = encode(message);
        return Arrays.copyOfRange(bytes, 6, bytes.length);
    }

    @Test
    public void headerCarriesTotalLengthAndTypeBeforeTheBody() {
        // 258 is 0x0102, written as the four-byte big-endian body 0, 0, 1, 2; the total is 6
        // header bytes plus 4, which is 10, and the type is 4.
        assertArrayEquals(new byte[]{0, 0, 0, 10, 0, 4, 0, 0, 1, 2}, encode(new LocationAccuracyMessage(258)));
        // Type 8 has no body, so its frame is only the six header bytes.
        assertArrayEquals(new byte[]{0, 0, 0, 6, 0, 8}, encode(TestingMessage.INSTANCE));
        assertArrayEquals(new byte[]{0, 0, 0, 7, 0, 9, 1}, encode(new UserCloseMessage(connection.CloseReason.DEVICE_BEFORE_SHUTDOWN)));
    }

    @Test
    public void batteryWritesOneByteEachAndDropsTheFourthWhileCharging() {
        // 200 does not fit a signed byte and is cast. With charging false a fourth byte 0 follows
        // for a length of 10; with charging true the length is 9.
        assertArrayEquals(new byte[]{0, 0, 0, 10, 0, 6, 80, (byte) 200, 30, 0}, encode(new BatteryStateMessage(80, 200, 30, false)));
        assertArrayEquals(new byte[]{0, 0, 0, 9, 0, 6, 80, (byte) 200, 30}, encode(new BatteryStateMessage(80, 200, 30, true)));
    }

    @Test
    public void textBodiesAreUtf8AndTheirLengthCountsBytes() {
        InfoMessage info = new InfoMessage("Тк", "1.2", "13");
        // "Тк" is two Cyrillic letters of two UTF-8 bytes each, so the length is 4 + 1 separator +
        // 3 + 1 separator + 2 = 11.
        assertEquals(4 + 1 + 3 + 1 + 2, info.getLength());
        assertArrayEquals("Тк|1.2|13".getBytes(StandardCharsets.UTF_8), body(info));
    }

    @Test
    public void addressFactoryMapsEachKindOfAddress() {
        LocationAddressMessage.Factory factory = LocationAddressMessage.FACTORY;
        assertArrayEquals("Lenina 1".getBytes(StandardCharsets.UTF_8), body(factory.createMessage(new Address.Text("Lenina 1"))));
        assertArrayEquals(new byte[]{'@'}, body(factory.createMessage(Address.AtSymbol.INSTANCE)));
        assertEquals(0, factory.createMessage(Address.Empty.INSTANCE).getLength());
        // None yields no message at all, while Empty yields a message whose body is empty.
        assertNull(factory.createMessage(Address.None.INSTANCE));
    }

    @Test
    public void locationIsAGprmcSentenceInUtcWithKnotsAndXorChecksum() {
        // 2024-01-02T03:04:05.678Z, 55.75 N 37.5 E, 1 m/s, bearing 90
        LocationFix fix = new LocationFix(55.75, 37.5, 1704164645678L, 5f, 1f, 90f);
        // 1 m/s is about 1.94 knots, printed with one decimal as 1.9; 55.75 is written as 5545.0
        // and 37.5 as 03730.0 in degree-minute form.
        String expected = "$GPRMC,030405.678,A,5545.0,N,03730.0,E,1.9,90.0,020124,,,*16";
        assertEquals(expected, new String(body(new LocationNmeaMessage(fix)), StandardCharsets.US_ASCII));
        assertEquals(1, new LocationNmeaMessage(fix).getType());
    }
}
