/*
 * The static methods work on raw millisecond longs, not on Duration objects; of and unbox only
 * wrap and unwrap without any unit conversion.
 */
package duration;

/**
 * A length of time for Java callers. The value is a long count of milliseconds (see
 * {@link DurationKt#toDuration(long, DurationUnit)}); the static methods work on such values and
 * {@link #of(long)} boxes one.
 */
public final class Duration {
    private final long millis;

    private Duration(long millis) {
        this.millis = millis;
    }

    public static Duration of(long value) {
        return new Duration(value);
    }

    public long unbox() {
        return millis;
    }

    public static long minus(long value, long other) {
        // Plain long subtraction; e.g. minus(90_000, 30_000) is 60_000.
        return value - other;
    }

    /** Whole minutes, rounded toward zero. */
    public static long toMinutes(long value) {
        // Java division truncates: 150,000 gives 2 and -150,000 gives -2.
        return value / 60_000L;
    }
}
