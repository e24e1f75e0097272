/*
 * One non-final public static int field, a, initialised when the class loads.
 */
package app.res2;

public abstract class ThemeIds {

    public static int a = 2131951914;
}
