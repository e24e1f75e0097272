/*
 * A constant holder with a private constructor, so it is never instantiated.
 */
package res;

import com.quanovik.tk.R;

/** Animation of the BLE button's pairing icon, shown again when the button is unpaired. */
public final class AnimationIds {
    private AnimationIds() {}

    public static final int pairing = R.anim.pulse;
}
