/*
 * Two non-final public static int fields, a and b, given their values at class load.
 */
package app.res2;

public abstract class RawIds {

    public static int a = 2131623936;
    public static int b = 2131623939;
}
