/*
 * Prints each byte as two lowercase hex digits.
 */
package hex;

/**
 * Bytes as hex text for logs: "0a ff 10", "null" for none.
 */
public final class ByteText {
    private ByteText() {
    }

    public static String format(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // The space goes before every byte but the first, so none trails; an empty array gives
            // "".
            if (text.length() > 0) {
                text.append(' ');
            }
            // %x prints a negative byte as its unsigned value, so -1 prints ff.
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
