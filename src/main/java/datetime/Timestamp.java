/*
 * Reads calendar fields by truncating the double to a long Instant and viewing it in UTC, while
 * getTime takes the remainder of a day directly, giving the form TimeOfDay reads; Companion only
 * widens a long into this double form.
 */
package datetime;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * A moment held as Unix milliseconds in a double; its calendar fields are read in UTC.
 */
public final class Timestamp {
    public static final Companion Companion = new Companion();

    private Timestamp() {
    }

    private static ZonedDateTime utc(double timestamp) {
        // The cast drops any fraction of a millisecond before conversion.
        return Instant.ofEpochMilli((long) timestamp).atZone(ZoneOffset.UTC);
    }

    /** The time of day, in milliseconds since midnight UTC (see TimeOfDay). */
    public static double getTime(double timestamp) {
        // floorMod keeps the result in 0 to 86,399,999 even before 1970; e.g. -1 gives 86,399,999,
        // the last millisecond of the previous UTC day.
        return Math.floorMod((long) timestamp, 86_400_000L);
    }

    public static int getDayOfMonth(double timestamp) {
        return utc(timestamp).getDayOfMonth();
    }

    /** 1 to 12. */
    public static int getMonth(double timestamp) {
        return utc(timestamp).getMonthValue();
    }

    public static int getYear(double timestamp) {
        return utc(timestamp).getYear();
    }

    public static final class Companion {
        private Companion() {
        }

        public double fromUnixMillis(long millis) {
            // Widening a long to double is exact up to 2^53 milliseconds, far beyond any current
            // date.
            return millis;
        }
    }
}
