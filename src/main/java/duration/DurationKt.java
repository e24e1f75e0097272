/*
 * Converts a count in some DurationUnit to the millisecond long that Duration's static methods
 * take, by multiplying with the unit's length.
 */
package duration;

/**
 * Builds duration values: a duration value is a long count of milliseconds, boxed by
 * {@link Duration#of(long)} where an object is needed.
 */
public final class DurationKt {
    private DurationKt() {
    }

    public static long toDuration(long value, DurationUnit unit) {
        return unit.toMillis(value);
    }
}
