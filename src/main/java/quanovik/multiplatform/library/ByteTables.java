/*
 * Holds two fixed byte tables, one with two entries and one with three, reachable through the
 * static getters or through the Companion, which forwards to them.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ByteTables {
    public static final Companion Companion = new Companion(null);
    private static final byte[] smallTable = {1, 6};
    private static final byte[] largeTable = {16, 8, 33};

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final byte[] getSmallTable() {
            return ByteTables.getSmallTable();
        }

        public final byte[] getLargeTable() {
            return ByteTables.getLargeTable();
        }
    }

    /**
     * Returns the same array instance on every call, not a copy, so all callers see the same
     * contents.
     */
    public static final byte[] getSmallTable() {
        return smallTable;
    }

    public static final byte[] getLargeTable() {
        return largeTable;
    }
}
