/*
 * Splits a milliseconds-since-midnight value into hours, minutes and seconds by dividing by each
 * unit's length and keeping the remainder within the next larger unit.
 */
package datetime;

/**
 * A time of day held as milliseconds since midnight in a double.
 */
public final class TimeOfDay {
    private TimeOfDay() {
    }

    public static int getHours(double time) {
        return (int) (time / 3_600_000);
    }

    public static int getMinutes(double time) {
        // Example: 5,025,000 ms is 83.75 minutes, and 83.75 % 60 truncates to 23 (hours 1, seconds
        // 45).
        return (int) (time / 60_000 % 60);
    }

    public static int getSeconds(double time) {
        return (int) (time / 1_000 % 60);
    }
}
