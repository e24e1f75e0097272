/*
 * Collects only view ids. findViewById with one of them returns null in a layout that does not
 * contain that id.
 */
package app.btbutton.res;

/**
 * View ids in the BLE button settings layouts (BtButtonLayoutIds).
 */
public abstract class ViewIds {
    public static final int ROW_TITLE = com.quanovik.tk.R.id.rowTitle;
    public static final int ROW_DESCRIPTION = com.quanovik.tk.R.id.rowDescription;
    public static final int ROW_RADIO = com.quanovik.tk.R.id.rowRadio;
    public static final int LOG_TEXT = com.quanovik.tk.R.id.logText;
    public static final int LOG_TIME = com.quanovik.tk.R.id.logTime;
    public static final int RECYCLER = com.quanovik.tk.R.id.recycler;
    public static final int ANIMATOR = com.quanovik.tk.R.id.animator;
    public static final int CLEAR_BUTTON = com.quanovik.tk.R.id.clearButton;
}
