/*
 * Adds the wizard's step flipper and device row ids to the shared view ids. tv_name and tv_address
 * fill each listed device.
 */
package btbutton;

import com.quanovik.tk.R;

/** Views of the pairing wizard (app.ViewIds) and of its device list rows. */
public abstract class ViewIds extends app.ViewIds {
    public static final int view_flipper = R.id.view_flipper;
    public static final int iv_perm_icon = R.id.iv_perm_icon;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_address = R.id.tv_address;
}
