/*
 * Constants only, never instantiated; adds fragment and text to the inherited ids.
 */
package app.permission;

/** The binding ids of the instruction layout: those of app.BindingIds plus its own two variables. */
public final class BR extends app.BindingIds {
    private BR() {
    }

    public static final int fragment = 47;
    public static final int text = 48;
}
