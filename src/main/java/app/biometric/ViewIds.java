/*
 * Holds view identifiers as mutable static int fields. Each field is named after the hexadecimal
 * form of its value; for example, view7f0901c2 holds 2131296706, which is 0x7f0901c2. The fields
 * are not final, so they are not compile-time constants. They cannot be used as switch case
 * labels, and an assignment to one changes what every reader sees.
 */
package app.biometric;

public abstract class ViewIds {

    public static int view7f0901c2 = 2131296706;

    public static int view7f0901c3 = 2131296707;

    public static int view7f0901df = 2131296735;

    public static int view7f0901fd = 2131296765;

    public static int view7f090259 = 2131296857;

    public static int view7f09025a = 2131296858;

    public static int view7f09025b = 2131296859;

    public static int view7f09025c = 2131296860;

    public static int view7f09025d = 2131296861;

    public static int view7f09025e = 2131296862;

    public static int view7f09025f = 2131296863;

    public static int view7f090260 = 2131296864;

    public static int view7f090261 = 2131296865;

    public static int view7f090262 = 2131296866;

    public static int view7f090263 = 2131296867;

    public static int view7f090264 = 2131296868;

    public static int view7f090266 = 2131296870;

    public static int view7f090268 = 2131296872;

    public static int view7f090269 = 2131296873;

    public static int view7f09026b = 2131296875;

    public static int view7f09026d = 2131296877;

    public static int view7f09029a = 2131296922;

    public static int view7f09030f = 2131297039;
}
