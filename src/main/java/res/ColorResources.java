/*
 * A constant holder with a private constructor, so it is never instantiated.
 */
package res;

import com.quanovik.tk.R;

/** Color of the BLE button settings' unpair entry. */
public final class ColorResources {
    private ColorResources() {}

    public static final int disconnect = R.color.btbutton_disconnect;
}
