/*
 * Two non-final public static int fields, a and b, extending app.DimenNames.
 */
package app.res2;

public abstract class DimenIds extends app.DimenNames {

    public static int a = 2131165267;
    public static int b = 2131165765;
}
