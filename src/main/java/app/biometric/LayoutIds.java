/*
 * Adds seven layout resource identifiers, as mutable static int fields, to what PinLayoutNames
 * declares. Each field is named after the hexadecimal form of its value.
 */
package app.biometric;

public abstract class LayoutIds extends PinLayoutNames {

    public static int layout7f0c001d = 2131492893;

    public static int layout7f0c004a = 2131492938;

    public static int layout7f0c0054 = 2131492948;

    public static int layout7f0c00c6 = 2131493062;

    public static int layout7f0c00c7 = 2131493063;

    public static int layout7f0c00c8 = 2131493064;

    public static int layout7f0c00c9 = 2131493065;
}
