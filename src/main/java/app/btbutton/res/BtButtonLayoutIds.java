/*
 * Collects the layout ids of the BLE button settings so other packages can use them without
 * referring to R. Each field copies one R.layout id.
 */
package app.btbutton.res;

/**
 * Layouts of the BLE button settings: the click-action choice row, the click test sheet and its log
 * row.
 */
public abstract class BtButtonLayoutIds {
    public static final int ITEM_LAYOUT = com.quanovik.tk.R.layout.btbutton_choice_item;
    public static final int LOG_ROW_LAYOUT = com.quanovik.tk.R.layout.btbutton_log_row;
    public static final int SHEET_LAYOUT = com.quanovik.tk.R.layout.btbutton_test_sheet;
    // The pairing wizard: its screen, the five steps, the connected button's info, the device list row.
    public static final int screen = com.quanovik.tk.R.layout.btbutton_settings;
    public static final int btbutton_settings = com.quanovik.tk.R.layout.btbutton_settings;
    public static final int btbutton_settings_stub = com.quanovik.tk.R.layout.btbutton_settings_stub;
    public static final int bt_info_connected = com.quanovik.tk.R.layout.bt_info_connected;
    public static final int button_wizard0 = com.quanovik.tk.R.layout.button_wizard0;
    public static final int button_wizard1 = com.quanovik.tk.R.layout.button_wizard1;
    public static final int button_wizard2 = com.quanovik.tk.R.layout.button_wizard2;
    public static final int button_wizard3 = com.quanovik.tk.R.layout.button_wizard3;
    public static final int button_wizard4 = com.quanovik.tk.R.layout.button_wizard4;
    public static final int btbutton_settings_work = com.quanovik.tk.R.layout.btbutton_settings_work;
    public static final int item_device = com.quanovik.tk.R.layout.item_device;
}
