/*
 * Holds the numeric Android string ids that BtStringResources wraps. Each of the 39 ids here feeds
 * exactly one StringResource field there. The class is abstract and every member is static.
 */
package app.bluetooth;

// Android string resource ids
public abstract class StringRes {
    /**
     * These fields are not final. BtStringResources copies each value when it first initializes,
     * so a reassignment takes effect there only if it happens before that class is first used.
     */
    public static int stringId7f1200c5 = 2131886277;

    public static int stringId7f1200c7 = 2131886279;

    public static int stringId7f1200c8 = 2131886280;

    public static int stringId7f1200ca = 2131886282;

    public static int stringId7f1200cc = 2131886284;

    public static int stringId7f1200ce = 2131886286;

    public static int stringId7f1200cf = 2131886287;

    public static int stringId7f120233 = 2131886643;

    public static int stringId7f120234 = 2131886644;

    public static int stringId7f120235 = 2131886645;

    public static int stringId7f120236 = 2131886646;

    public static int stringId7f120237 = 2131886647;

    public static int stringId7f120238 = 2131886648;

    /**
     * The field order here differs from BtStringResources, and each id is paired with its
     * StringResource by field name, not by position.
     */
    public static int stringId7f120044 = 2131886148;

    public static int stringId7f120045 = 2131886149;

    public static int stringId7f12009f = 2131886239;

    public static int stringId7f1200a3 = 2131886243;

    public static int stringId7f1200a4 = 2131886244;

    public static int stringId7f1200a5 = 2131886245;

    public static int stringId7f1200a6 = 2131886246;

    public static int stringId7f1200a7 = 2131886247;

    public static int stringId7f1200a8 = 2131886248;

    public static int stringId7f1200a9 = 2131886249;

    public static int stringId7f1200aa = 2131886250;

    public static int stringId7f1200ab = 2131886251;

    public static int stringId7f1200ac = 2131886252;

    public static int stringId7f1200ad = 2131886253;

    public static int stringId7f1200ae = 2131886254;

    public static int stringId7f1200b0 = 2131886256;

    public static int stringId7f1200b1 = 2131886257;

    public static int stringId7f1200b4 = 2131886260;

    public static int stringId7f1200b5 = 2131886261;

    public static int stringId7f1200b7 = 2131886263;

    public static int stringId7f1200b8 = 2131886264;

    public static int stringId7f1200ba = 2131886266;

    public static int stringId7f1200bb = 2131886267;

    public static int stringId7f1200bf = 2131886271;

    public static int stringId7f1200c0 = 2131886272;

    public static int stringId7f1200c4 = 2131886276;

}
