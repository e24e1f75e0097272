/*
 * Reads a short as unsigned: toString masks to 16 bits, so (short) -1 prints 65535. of returns the
 * value unchanged, and hashCode uses the signed Short hash.
 */
package app.types;

/**
 * A 16-bit unsigned value held in a short.
 */
public final class UnsignedShorts {
    private UnsignedShorts() {
    }

    public static short of(short value) {
        return value;
    }

    public static int hashCode(short value) {
        return Short.hashCode(value);
    }

    public static String toString(short value) {
        return String.valueOf(value & 0xFFFF);
    }
}
