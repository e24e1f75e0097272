/*
 * Twenty-five non-final public static int fields, a through y, extending app.LayoutNames; their
 * values rise strictly but not consecutively.
 */
package app.res2;

public abstract class MenuIds extends app.LayoutNames {

    public static int a = 2131492892;
    public static int b = 2131492933;
    public static int c = 2131492939;
    public static int d = 2131492940;
    public static int e = 2131492941;
    public static int f = 2131492942;
    public static int g = 2131492943;
    public static int h = 2131492944;
    public static int i = 2131492945;
    public static int j = 2131492946;
    public static int k = 2131492947;
    public static int l = 2131492950;
    public static int m = 2131492951;
    public static int n = 2131492952;
    public static int o = 2131492953;
    public static int p = 2131492954;
    public static int q = 2131492955;
    public static int r = 2131492956;
    /**
     * s at 2131493020 is 64 above r at 2131492956, the largest step in the table, while c through
     * k run consecutively from 2131492939 to 2131492947.
     */
    public static int s = 2131493020;
    public static int t = 2131493036;
    public static int u = 2131493043;
    public static int v = 2131493044;
    public static int w = 2131493053;
    public static int x = 2131493054;
    public static int y = 2131493066;
}
