/*
 * Extends the shared icon ids with the wizard's one extra drawable.
 */
package btbutton;

/** The BLE button's state icons (app.core.ButtonIcons) and the wizard's check mark. */
public abstract class ButtonIcons extends app.core.ButtonIcons {
    public static int ic_check = com.quanovik.tk.R.drawable.ic_check;
}
