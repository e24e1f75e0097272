/*
 * Holds string resource identifiers as mutable static int fields. BiometricAuth reads the first
 * three for the prompt titles and the error toast. The remaining fields are named after the
 * hexadecimal form of their values.
 */
package app.biometric;

public abstract class StringIds {

    public static int promptTitle = 2131886145;

    public static int authenticationError = 2131886146;

    /**
     * Used as a format with one argument, the name passed to createPromptInfo.
     */
    public static int promptTitleWithName = 2131886147;

    public static int string7f1200f9 = 2131886329;

    public static int string7f1200fa = 2131886330;

    public static int string7f1200fb = 2131886331;

    public static int string7f1200fd = 2131886333;

    public static int string7f1201b8 = 2131886520;

    public static int string7f1201bd = 2131886525;
}
