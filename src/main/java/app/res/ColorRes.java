/*
 * Two public, non-final int values that any code may reassign.
 */
package app.res;

public abstract class ColorRes {
    public static int colorPrimary = 0x7F0800A4;
    public static int colorAccent = 0x7F0800A8;
}
