/*
 * Holds a single color id that the wizard's screens read from here.
 */
package btbutton;

/** The pairing wizard's background, also given to the status and navigation bars. */
public abstract class ColorResources {
    public static final int background = com.quanovik.tk.R.color.btbutton_wizard_background;
}
