/*
 * Pins Crc16 and Crc32 to fixed results using the common check input "123456789", prefixes of it,
 * and generated bytes. checksumLength must cover only the first n bytes, and zero bytes must give
 * each algorithm's start value.
 */
package app.checksum;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import org.junit.Test;

/** The IKTC packet checksums: CRC-16 over the header, CRC-32 over the body. */
public class ChecksumTest {
    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void crc16IsTheReflected0x8408FromAllOnesWithoutFinalXor() {
        assertEquals((short) 0x6F91, Crc16.instance.checksum(CHECK));
        assertEquals(Crc16.instance.checksum("1234".getBytes(StandardCharsets.US_ASCII)),
                Crc16.instance.checksumLength(CHECK, 4));
        // Zero length returns the start value 0xFFFF untouched, since no final XOR is applied.
        assertEquals((short) 0xFFFF, Crc16.instance.checksumLength(CHECK, 0));
    }

    @Test
    public void crc32IsTheStandardCrcWithoutItsFinalInversion() {
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        CRC32 standard = new CRC32();
        // Only the first 200 of the 300 bytes are fed in, to match checksumLength(body, 200).
        standard.update(body, 0, 200);
        // Inverting the standard result undoes its final inversion, which is what Crc32 leaves
        // out.
        assertEquals(~(int) standard.getValue(), Crc32.instance.checksumLength(body, 200));
        // -1 is 0xFFFFFFFF, the start value, returned as is for zero bytes.
        assertEquals(-1, Crc32.instance.checksumLength(body, 0));
    }
}
