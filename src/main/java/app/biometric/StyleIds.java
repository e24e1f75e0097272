/*
 * Holds one style resource identifier in a mutable static int field.
 */
package app.biometric;

public abstract class StyleIds {
    public static int style7f13012a = 2131951914;
}
