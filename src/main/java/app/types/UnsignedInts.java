/*
 * Reads an int as unsigned: toString(-1) gives 4294967295, while hashCode is the plain Integer
 * hash of the same bits.
 */
package app.types;

/**
 * A 32-bit unsigned value held in an int.
 */
public final class UnsignedInts {
    private UnsignedInts() {
    }

    public static int hashCode(int value) {
        return Integer.hashCode(value);
    }

    public static String toString(int value) {
        return Integer.toUnsignedString(value);
    }
}
