/*
 * A table of 104 non-final public static int fields extending app.ViewIds, with each of the 26
 * letters in four forms: lowercase, uppercase, lowercase followed by 0, and uppercase followed by
 * 0. Because the fields are not final, reads resolve at run time instead of being inlined as
 * constants, and an assignment anywhere changes the value for every reader.
 */
package app.res2;

/**
 * A field declared here hides any static field of the same name in app.ViewIds when read as
 * IdIds.name, while app.ViewIds.name still gives the superclass value.
 */
public abstract class IdIds extends app.ViewIds {

    /**
     * Declarations pair each uppercase letter with its 0 form, but by value the fields run a to z,
     * then A to Z, then a0 to z0, then A0 to Z0, strictly increasing throughout, so no two fields
     * share a value.
     */
    public static int A = 2131296430;
    public static int A0 = 2131296900;
    public static int B = 2131296432;
    public static int B0 = 2131296901;
    public static int C = 2131296433;
    public static int C0 = 2131296902;
    public static int D = 2131296434;
    public static int D0 = 2131296903;
    public static int E = 2131296435;
    public static int E0 = 2131296904;
    public static int F = 2131296436;
    public static int F0 = 2131296921;
    public static int G = 2131296438;
    public static int G0 = 2131296935;
    public static int H = 2131296439;
    public static int H0 = 2131296954;
    public static int I = 2131296440;
    public static int I0 = 2131296956;
    public static int J = 2131296441;
    public static int J0 = 2131296965;
    public static int K = 2131296442;
    public static int K0 = 2131297056;
    public static int L = 2131296443;
    public static int L0 = 2131297060;
    /**
     * Values are not consecutive, so no field can be found from a neighbour by adding an offset: L
     * is 2131296443, but M jumps to 2131296472 rather than 2131296444.
     */
    public static int M = 2131296472;
    public static int M0 = 2131297063;
    public static int N = 2131296479;
    public static int N0 = 2131297071;
    public static int O = 2131296480;
    public static int O0 = 2131297073;
    public static int P = 2131296481;
    public static int P0 = 2131297074;
    public static int Q = 2131296484;
    public static int Q0 = 2131297077;
    public static int R = 2131296485;
    public static int R0 = 2131297097;
    public static int S = 2131296486;
    public static int S0 = 2131297098;
    public static int T = 2131296499;
    public static int T0 = 2131297099;
    public static int U = 2131296513;
    public static int U0 = 2131297100;
    public static int V = 2131296561;
    public static int V0 = 2131297107;
    public static int W = 2131296579;
    public static int W0 = 2131297108;
    public static int X = 2131296583;
    public static int X0 = 2131297109;
    public static int Y = 2131296595;
    public static int Y0 = 2131297114;
    public static int Z = 2131296601;
    public static int Z0 = 2131297122;
    /**
     * The lowercase block holds the smallest values, from a at 2131296331 up to z at 2131296429,
     * which is one below A at 2131296430.
     */
    public static int a = 2131296331;
    public static int a0 = 2131296602;
    public static int b = 2131296332;
    public static int b0 = 2131296603;
    public static int c = 2131296333;
    public static int c0 = 2131296604;
    public static int d = 2131296349;
    public static int d0 = 2131296616;
    public static int e = 2131296350;
    public static int e0 = 2131296621;
    public static int f = 2131296351;
    public static int f0 = 2131296622;
    public static int g = 2131296362;
    public static int g0 = 2131296623;
    public static int h = 2131296366;
    public static int h0 = 2131296624;
    public static int i = 2131296399;
    public static int i0 = 2131296627;
    public static int j = 2131296400;
    public static int j0 = 2131296629;
    public static int k = 2131296402;
    public static int k0 = 2131296640;
    public static int l = 2131296405;
    public static int l0 = 2131296641;
    public static int m = 2131296412;
    public static int m0 = 2131296642;
    public static int n = 2131296413;
    public static int n0 = 2131296643;
    public static int o = 2131296415;
    public static int o0 = 2131296659;
    public static int p = 2131296416;
    public static int p0 = 2131296704;
    public static int q = 2131296417;
    public static int q0 = 2131296705;
    public static int r = 2131296418;
    public static int r0 = 2131296725;
    public static int s = 2131296419;
    public static int s0 = 2131296731;
    public static int t = 2131296420;
    public static int t0 = 2131296732;
    public static int u = 2131296421;
    public static int u0 = 2131296733;
    public static int v = 2131296422;
    public static int v0 = 2131296734;
    public static int w = 2131296425;
    public static int w0 = 2131296879;
    public static int x = 2131296426;
    public static int x0 = 2131296880;
    public static int y = 2131296428;
    public static int y0 = 2131296883;
    public static int z = 2131296429;
    public static int z0 = 2131296893;
}
