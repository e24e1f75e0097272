/*
 * Names the pairing wizard's stub and icon ids and the activity container id; each constant is an
 * alias of an R.id value.
 */
package res;

import com.quanovik.tk.R;

/** Views the BLE button settings reach: the pairing wizard's stub and icon, the activity's container. */
public final class ViewIds {
    private ViewIds() {}

    public static final int pairing_stub = R.id.stub;
    public static final int pairing_image = R.id.iv_perm_icon;
    public static final int fragment_container = R.id.containerId;
}
