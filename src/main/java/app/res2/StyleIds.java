/*
 * A single non-final public static int field, a, with no declared superclass.
 */
package app.res2;

public abstract class StyleIds {

    public static int a = 2131755008;
}
