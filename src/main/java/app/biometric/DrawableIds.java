/*
 * Holds two drawable resource identifiers as mutable static int fields.
 */
package app.biometric;

public abstract class DrawableIds {

    public static int drawable7f08013f = 2131231039;

    public static int drawable7f080140 = 2131231040;
}
