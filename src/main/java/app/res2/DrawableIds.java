/*
 * Twelve non-final public static int fields, a through l, with strictly increasing values; they
 * are read at run time rather than inlined, and any assignment changes them for every reader.
 */
package app.res2;

public abstract class DrawableIds extends app.DrawableNames {

    public static int a = 2131230843;
    public static int b = 2131230852;
    public static int c = 2131230899;
    public static int d = 2131230900;
    public static int e = 2131230902;
    public static int f = 2131230950;
    public static int g = 2131230960;
    public static int h = 2131230962;
    public static int i = 2131230974;
    public static int j = 2131231037;
    public static int k = 2131231050;
    public static int l = 2131231051;
}
