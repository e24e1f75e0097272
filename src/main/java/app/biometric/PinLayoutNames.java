/*
 * Holds the layout ids of the PIN keyboard in static fields that are not final.
 */
package app.biometric;

/**
 * The PIN screen's layouts by name (LayoutIds inherits them): the keyboard and one key.
 */
public abstract class PinLayoutNames {
    public static int keyboard = com.quanovik.tk.R.layout.view_keyboard;
    public static int keyboardButton = com.quanovik.tk.R.layout.view_keyboard_button;
}
