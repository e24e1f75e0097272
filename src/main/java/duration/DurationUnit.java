/*
 * Each constant stores its length in milliseconds, and toMillis multiplies a count by it; with
 * MILLISECONDS the count comes back unchanged.
 */
package duration;

/**
 * Units a {@link Duration} value can be given in, each with its length in milliseconds.
 */
public enum DurationUnit {
    MILLISECONDS(1L);

    private final long millis;

    DurationUnit(long millis) {
        this.millis = millis;
    }

    final long toMillis(long value) {
        return value * millis;
    }
}
