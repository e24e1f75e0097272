/*
 * Holds one attribute resource identifier in a mutable static int field.
 */
package app.biometric;

public abstract class AttrIds {

    public static int themeAttr = 2130772016;
}
