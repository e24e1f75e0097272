/*
 * Gathers the pairing wizard's animation resource ids under short names. The four slide ids form
 * the enter and exit pairs for both directions.
 */
package btbutton;

import com.quanovik.tk.R;

/** Animations of the BLE button's pairing wizard: the steps' slides and the icon's pulse. */
public abstract class AnimationIds {
    public static final int pulse = R.anim.pulse;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;
}
