/*
 * Static helpers that left-pad numbers with zeros to a minimum width and round a double to a given
 * number of decimal places.
 */
package app.driver;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberFormats {
    public static final String formatDecimal(double value, int width) {
        if (width <= 1) {
            return String.valueOf(value);
        }
        // Width is measured on the floored integer part only. For 3.5 with width 3, the part "3"
        // gets two zeros and the result is "003.5".
        String intPart = String.valueOf((int) Math.floor(value));
        if (intPart.length() >= width) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder();
        int padding = width - intPart.length();
        for (int i = 0; i < padding; i++) {
            sb.append("0");
        }
        sb.append(value);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public static final String padInt(int value, int width) {
        if (width <= 1) {
            return String.valueOf(value);
        }
        // For 7 with width 3, two zeros are prepended, giving "007". Values already at least that
        // long come back unchanged.
        String digits = String.valueOf(value);
        if (digits.length() >= width) {
            return digits;
        }
        StringBuilder sb = new StringBuilder();
        int padding = width - digits.length();
        for (int i = 0; i < padding; i++) {
            sb.append("0");
        }
        sb.append(digits);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public static final double roundDecimal(double value, int digits) {
        double factor = 1.0;
        for (int i = 0; i < digits; i++) {
            factor *= (double) 10;
        }
        // With digits 2 the factor is 100, so 1.2345 becomes 123.45, rint gives 123 and the result
        // is 1.23. rint rounds halves to even, so 0.125 gives 12.5, then 12, then 0.12. Digits of
        // 0 or less round to a whole number.
        return Math.rint(value * factor) / factor;
    }
}
