/*
 * Parses each pair of hex digits with Integer.parseInt, so "0aFF" gives {10, -1}. An odd last
 * digit is dropped, and a pair that is not hex throws NumberFormatException.
 */
package app.utils;

/**
 * Hex text to bytes: two hex digits a byte, either case.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
