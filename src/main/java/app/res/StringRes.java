/*
 * Eight public, non-final int values that any code may reassign, each exactly one above the
 * previous, from stringIdA to stringIdH.
 */
package app.res;

public abstract class StringRes {
    public static int stringIdA = 0x7F0C002D;
    public static int stringIdB = 0x7F0C002E;
    public static int stringIdC = 0x7F0C002F;
    public static int stringIdD = 0x7F0C0030;
    public static int stringIdE = 0x7F0C0031;
    public static int stringIdF = 0x7F0C0032;
    public static int stringIdG = 0x7F0C0033;
    public static int stringIdH = 0x7F0C0034;
}
