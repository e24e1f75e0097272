/*
 * Most fields reuse their layout's name and the rest are aliases, so many ids appear twice:
 * fragmentMain and fragment_main hold the same id, as do iconButtonLayout and icon_button,
 * iconHint and icon_hint, iconMsgErrorLayout and icon_msg_error, preferenceOpenItem and
 * preference_open_item, and item_radio and radio_button. Renaming a layout in res means updating
 * its alias too.
 */
package app;

/**
 * Layout and menu resources by the names the code reads them under (app.res2.MenuIds and
 * app.res2.LayoutIds inherit them). Where a binding base class names its layout after itself
 * (statusRow, web_view, ...), the field is the layout that DataBinderMapperImpl maps to that
 * binding.
 */
public abstract class LayoutNames {

    /**
     * containerLayout is the only name for activity_container.
     */
    public static int containerLayout = com.quanovik.tk.R.layout.activity_container;
    /**
     * cardToolbar holds the same id as fragment_secure_preference below.
     */
    public static int cardToolbar = com.quanovik.tk.R.layout.fragment_secure_preference;
    public static int dialog_edittext = com.quanovik.tk.R.layout.dialog_edittext;
    public static int fragmentMain = com.quanovik.tk.R.layout.fragment_main;
    public static int fragment_help = com.quanovik.tk.R.layout.fragment_help;
    public static int fragment_info_developer = com.quanovik.tk.R.layout.fragment_info_developer;
    public static int fragment_log_preference = com.quanovik.tk.R.layout.fragment_log_preference;
    public static int fragment_main = com.quanovik.tk.R.layout.fragment_main;
    public static int fragment_main_content = com.quanovik.tk.R.layout.fragment_main_content;
    public static int fragment_main_option_fail = com.quanovik.tk.R.layout.fragment_main_option_fail;
    public static int fragment_main_popup_status = com.quanovik.tk.R.layout.fragment_main_popup_status;
    public static int fragment_main_preference = com.quanovik.tk.R.layout.fragment_main_preference;
    public static int fragment_notification_preference = com.quanovik.tk.R.layout.fragment_notification_preference;
    public static int fragment_result_scan_qr = com.quanovik.tk.R.layout.fragment_result_scan_qr;
    public static int fragment_root_preference = com.quanovik.tk.R.layout.fragment_root_preference;
    public static int fragment_secure_preference = com.quanovik.tk.R.layout.fragment_secure_preference;
    public static int iconButtonLayout = com.quanovik.tk.R.layout.icon_button;
    public static int iconHint = com.quanovik.tk.R.layout.icon_hint;
    public static int iconMsgErrorLayout = com.quanovik.tk.R.layout.icon_msg_error;
    public static int icon_button = com.quanovik.tk.R.layout.icon_button;
    public static int icon_hint = com.quanovik.tk.R.layout.icon_hint;
    public static int icon_msg_error = com.quanovik.tk.R.layout.icon_msg_error;
    public static int item_radio = com.quanovik.tk.R.layout.radio_button;
    /**
     * locationCopy is the only menu id here; all other fields are layouts.
     */
    public static int locationCopy = com.quanovik.tk.R.menu.location_copy;
    public static int preferenceOpenItem = com.quanovik.tk.R.layout.preference_open_item;
    public static int preference_connect_parameters = com.quanovik.tk.R.layout.preference_connect_parameters;
    public static int preference_open_item = com.quanovik.tk.R.layout.preference_open_item;
    /**
     * preference_screen holds the id of fragment_log_preference, not of a layout named
     * preference_screen.
     */
    public static int preference_screen = com.quanovik.tk.R.layout.fragment_log_preference;
    public static int preference_switch_item = com.quanovik.tk.R.layout.preference_switch_item;
    public static int preference_value_item = com.quanovik.tk.R.layout.preference_value_item;
    /**
     * qrScanLayout and fragment_result_scan_qr hold the same id.
     */
    public static int qrScanLayout = com.quanovik.tk.R.layout.fragment_result_scan_qr;
    public static int radio_button = com.quanovik.tk.R.layout.radio_button;
    public static int root_preference_cards = com.quanovik.tk.R.layout.root_preference_cards;
    /**
     * scroll_settings and settings below hold the ids of fragment_info_developer and
     * fragment_notification_preference, so each of those layouts has two names here.
     */
    public static int scroll_settings = com.quanovik.tk.R.layout.fragment_info_developer;
    public static int settings = com.quanovik.tk.R.layout.fragment_notification_preference;
    /**
     * statusRow and web_view likewise share their ids with fragment_main_popup_status and
     * fragment_help.
     */
    public static int statusRow = com.quanovik.tk.R.layout.fragment_main_popup_status;
    public static int web_view = com.quanovik.tk.R.layout.fragment_help;
    public static int widget_tk = com.quanovik.tk.R.layout.widget_tk;
}
