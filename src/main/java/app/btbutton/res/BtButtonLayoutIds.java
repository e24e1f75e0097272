package app.btbutton.res;

/**
 * Layouts of the BLE button settings: the click-action choice row, the click test sheet and its log
 * row.
 */
public abstract class BtButtonLayoutIds {
    public static final int ITEM_LAYOUT = com.quanovik.tk.R.layout.btbutton_choice_item;
    public static final int LOG_ROW_LAYOUT = com.quanovik.tk.R.layout.btbutton_log_row;
    public static final int SHEET_LAYOUT = com.quanovik.tk.R.layout.btbutton_test_sheet;
}
