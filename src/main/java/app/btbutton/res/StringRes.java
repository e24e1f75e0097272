package app.btbutton.res;

/**
 * Strings of the BLE button settings: the three click actions (once, double, long) with their
 * descriptions.
 */
public abstract class StringRes {
    public static final int OPTION_ONE = com.quanovik.tk.R.string.OPTION_ONE;
    public static final int OPTION_TWO = com.quanovik.tk.R.string.OPTION_TWO;
    public static final int OPTION_THREE = com.quanovik.tk.R.string.OPTION_THREE;
    public static final int OPTION_ONE_DESC = com.quanovik.tk.R.string.OPTION_ONE_DESC;
    public static final int OPTION_TWO_DESC = com.quanovik.tk.R.string.OPTION_TWO_DESC;
    public static final int OPTION_THREE_DESC = com.quanovik.tk.R.string.OPTION_THREE_DESC;
}
