/*
 * A table of 85 non-final public static int fields extending app.StringNames: lowercase a to z,
 * uppercase A to Z, lowercase a0 to z0, and only A0 through G0 of the uppercase 0 forms. Because
 * they are non-final, the fields are read at run time rather than inlined, and any assignment
 * changes them for every reader.
 */
package app.res2;

public abstract class StringIds extends app.StringNames {

    /**
     * By value the fields run a to z, then A to Z, then a0 to z0, then A0 to G0, strictly
     * increasing throughout, so no two fields share a value even though the declarations
     * interleave letters with their 0 forms.
     */
    public static int A = 2131886357;
    public static int A0 = 2131886602;
    public static int B = 2131886358;
    public static int B0 = 2131886604;
    public static int C = 2131886359;
    public static int C0 = 2131886605;
    public static int D = 2131886360;
    public static int D0 = 2131886606;
    public static int E = 2131886361;
    public static int E0 = 2131886607;
    public static int F = 2131886362;
    public static int F0 = 2131886637;
    public static int G = 2131886384;
    public static int G0 = 2131886638;
    /**
     * From H onward the uppercase letters have no 0 form, so names such as H0 or Z0 do not exist
     * in this class.
     */
    public static int H = 2131886385;
    public static int I = 2131886494;
    public static int J = 2131886495;
    public static int K = 2131886496;
    public static int L = 2131886497;
    public static int M = 2131886498;
    public static int N = 2131886499;
    public static int O = 2131886500;
    public static int P = 2131886515;
    public static int Q = 2131886516;
    public static int R = 2131886539;
    public static int S = 2131886540;
    public static int T = 2131886541;
    public static int U = 2131886543;
    public static int V = 2131886544;
    public static int W = 2131886545;
    public static int X = 2131886564;
    public static int Y = 2131886565;
    public static int Z = 2131886566;
    /**
     * Values are not consecutive: a is 2131886112 but b is 2131886115, and s at 2131886291 is 96
     * above r at 2131886195, so no field can be found from a neighbour by an offset.
     */
    public static int a = 2131886112;
    public static int a0 = 2131886568;
    public static int b = 2131886115;
    public static int b0 = 2131886569;
    public static int c = 2131886116;
    public static int c0 = 2131886570;
    public static int d = 2131886117;
    public static int d0 = 2131886571;
    public static int e = 2131886118;
    public static int e0 = 2131886572;
    public static int f = 2131886119;
    public static int f0 = 2131886574;
    public static int g = 2131886120;
    public static int g0 = 2131886575;
    public static int h = 2131886121;
    public static int h0 = 2131886576;
    public static int i = 2131886122;
    public static int i0 = 2131886578;
    public static int j = 2131886131;
    public static int j0 = 2131886579;
    public static int k = 2131886132;
    public static int k0 = 2131886580;
    public static int l = 2131886133;
    public static int l0 = 2131886581;
    public static int m = 2131886139;
    public static int m0 = 2131886582;
    public static int n = 2131886156;
    public static int n0 = 2131886583;
    public static int o = 2131886157;
    public static int o0 = 2131886584;
    public static int p = 2131886177;
    public static int p0 = 2131886585;
    public static int q = 2131886178;
    public static int q0 = 2131886586;
    public static int r = 2131886195;
    public static int r0 = 2131886587;
    public static int s = 2131886291;
    public static int s0 = 2131886588;
    public static int t = 2131886300;
    public static int t0 = 2131886590;
    public static int u = 2131886335;
    public static int u0 = 2131886592;
    public static int v = 2131886340;
    public static int v0 = 2131886594;
    public static int w = 2131886353;
    public static int w0 = 2131886595;
    public static int x = 2131886354;
    public static int x0 = 2131886596;
    public static int y = 2131886355;
    public static int y0 = 2131886597;
    public static int z = 2131886356;
    public static int z0 = 2131886598;
}
