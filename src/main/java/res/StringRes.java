/*
 * Aliases of R string ids gathered in one class, so the settings code refers to them by these
 * names; the class cannot be instantiated.
 */
package res;

import com.quanovik.tk.R;

/** Strings of the BLE button settings; the three click actions are the ones ChoiceDialogBuilder lists. */
public final class StringRes {
    private StringRes() {}

    public static final int unpair_title = R.string.unpair_title;
    public static final int unpair_message = R.string.unpair_message;
    public static final int click_action_title = R.string.click_action_title;
    public static final int notify_title = R.string.notify_title;
    public static final int test_click_title = R.string.test_click_title;
    /**
     * Each click action has a name and a hint string, paired as first, second and third in that
     * order.
     */
    public static final int action_first_name = R.string.OPTION_ONE;
    public static final int action_first_hint = R.string.OPTION_ONE_DESC;
    public static final int action_second_name = R.string.OPTION_TWO;
    public static final int action_second_hint = R.string.OPTION_TWO_DESC;
    public static final int action_third_name = R.string.OPTION_THREE;
    public static final int action_third_hint = R.string.OPTION_THREE_DESC;
}
