/*
 * Converts text to and from UTF-8 bytes. Decoding replaces malformed input with the replacement
 * character instead of throwing.
 */
package packet;

import java.nio.charset.StandardCharsets;

/**
 * Text in packets is UTF-8.
 */
public final class StringBytesEncoder {
    private StringBytesEncoder() {
    }

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
