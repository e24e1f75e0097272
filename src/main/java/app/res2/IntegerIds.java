/*
 * Twenty non-final public static int fields, a through t, extending app.ColorNames, with strictly
 * increasing values.
 */
package app.res2;

public abstract class IntegerIds extends app.ColorNames {

    public static int a = 2131099677;
    public static int b = 2131099678;
    public static int c = 2131099679;
    public static int d = 2131099680;
    public static int e = 2131099681;
    public static int f = 2131099682;
    public static int g = 2131099683;
    /**
     * a through g are consecutive, but h skips two values: g is 2131099683 and h is 2131099686.
     */
    public static int h = 2131099686;
    public static int i = 2131099687;
    public static int j = 2131099688;
    public static int k = 2131099689;
    public static int l = 2131099699;
    public static int m = 2131099700;
    public static int n = 2131099714;
    public static int o = 2131099715;
    public static int p = 2131099716;
    public static int q = 2131099738;
    public static int r = 2131100564;
    public static int s = 2131100568;
    public static int t = 2131100569;
}
