/*
 * A single non-final public static int field, a, extending app.LayoutNames.
 */
package app.res2;

public abstract class LayoutIds extends app.LayoutNames {

    public static int a = 2130903046;
}
