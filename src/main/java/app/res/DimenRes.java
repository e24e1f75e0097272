/*
 * Two public, non-final int values, two apart, that any code may reassign.
 */
package app.res;

public abstract class DimenRes {
    public static int margin_small = 0x7F070076;
    public static int margin_large = 0x7F070078;
}
