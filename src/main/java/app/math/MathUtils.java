/*
 * Clamps an int into the range min to max; for example clamp(15, 0, 10) gives 10. A min greater
 * than max throws IllegalArgumentException.
 */
package app.math;

import com.google.common.base.Preconditions;

public abstract class MathUtils {

    public static int clamp(int value, int min, int max) {
        Preconditions.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        return Math.min(Math.max(value, min), max);
    }
}
