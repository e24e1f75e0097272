/*
 * Exposes string ids from the app's R class under their R names, as non-final static fields set
 * when the class initializes, for subclasses to inherit. The fields follow alphabetical order by
 * name, so related entries sit apart: firstItemText, secondItemText, thirdItemText and
 * fourthItemText land in four different places. Each field must match an R.string entry of the
 * same name, or the class no longer compiles.
 */
package app;

/**
 * String resources by name (app.res2.StringIds inherits them). Their texts stay hidden: each
 * string holds its own name.
 */
public abstract class StringNames {

    public static int btConfigText = com.quanovik.tk.R.string.btConfigText;
    /**
     * The seven channel_ fields share a prefix, so they stay together in the alphabetical order.
     */
    public static int channel_connection_to_server = com.quanovik.tk.R.string.channel_connection_to_server;
    public static int channel_foreground_service = com.quanovik.tk.R.string.channel_foreground_service;
    public static int channel_low_balance = com.quanovik.tk.R.string.channel_low_balance;
    public static int channel_low_battery = com.quanovik.tk.R.string.channel_low_battery;
    public static int channel_pult_request_determination_location = com.quanovik.tk.R.string.channel_pult_request_determination_location;
    public static int channel_pult_request_location = com.quanovik.tk.R.string.channel_pult_request_location;
    public static int channel_result_send_alert = com.quanovik.tk.R.string.channel_result_send_alert;
    /**
     * The five fields ending in _preference, from country_diversity_preference to
     * top_rated_preference, are spread across the list by that order.
     */
    public static int country_diversity_preference = com.quanovik.tk.R.string.country_diversity_preference;
    public static int custom_preference = com.quanovik.tk.R.string.custom_preference;
    /**
     * descriptionHidden and descriptionRetry sort before dialogTitle because the order compares
     * letter by letter, and e comes before i.
     */
    public static int descriptionHidden = com.quanovik.tk.R.string.descriptionHidden;
    public static int descriptionRetry = com.quanovik.tk.R.string.descriptionRetry;
    public static int dialogTitle = com.quanovik.tk.R.string.dialogTitle;
    public static int failError = com.quanovik.tk.R.string.failError;
    public static int failShow = com.quanovik.tk.R.string.failShow;
    public static int fastest_delivery_preference = com.quanovik.tk.R.string.fastest_delivery_preference;
    public static int firstItemText = com.quanovik.tk.R.string.firstItemText;
    public static int fourthItemText = com.quanovik.tk.R.string.fourthItemText;
    public static int hint_item_text = com.quanovik.tk.R.string.hint_item_text;
    public static int hint_item_three_text = com.quanovik.tk.R.string.hint_item_three_text;
    public static int hint_item_two_text = com.quanovik.tk.R.string.hint_item_two_text;
    public static int iconTextLabel = com.quanovik.tk.R.string.iconTextLabel;
    /**
     * item_one_title to item_six_title use the same number words as the ic_item_ drawables in
     * DrawableNames, six of each.
     */
    public static int item_five_title = com.quanovik.tk.R.string.item_five_title;
    public static int item_four_title = com.quanovik.tk.R.string.item_four_title;
    public static int item_one_title = com.quanovik.tk.R.string.item_one_title;
    public static int item_six_title = com.quanovik.tk.R.string.item_six_title;
    public static int item_three_title = com.quanovik.tk.R.string.item_three_title;
    public static int item_two_title = com.quanovik.tk.R.string.item_two_title;
    public static int locationPermissionMessage = com.quanovik.tk.R.string.locationPermissionMessage;
    public static int locationPermissionTitle = com.quanovik.tk.R.string.locationPermissionTitle;
    public static int lowest_price_preference = com.quanovik.tk.R.string.lowest_price_preference;
    /**
     * The open_item_ fields mix two descriptions with one label: open_item_one_description,
     * open_item_two_description and open_item_three_label.
     */
    public static int open_item_one_description = com.quanovik.tk.R.string.open_item_one_description;
    public static int open_item_three_label = com.quanovik.tk.R.string.open_item_three_label;
    public static int open_item_two_description = com.quanovik.tk.R.string.open_item_two_description;
    /**
     * pinPrompt0 to pinPrompt4 are five separate fields, not an array, so code that chooses a
     * prompt by number has to map the number to a field itself.
     */
    public static int pinPrompt0 = com.quanovik.tk.R.string.pinPrompt0;
    public static int pinPrompt1 = com.quanovik.tk.R.string.pinPrompt1;
    public static int pinPrompt2 = com.quanovik.tk.R.string.pinPrompt2;
    public static int pinPrompt3 = com.quanovik.tk.R.string.pinPrompt3;
    public static int pinPrompt4 = com.quanovik.tk.R.string.pinPrompt4;
    public static int pinTitle = com.quanovik.tk.R.string.pinTitle;
    /**
     * The four pref_ ids sit together only because their names share that prefix.
     */
    public static int pref_dns_info = com.quanovik.tk.R.string.pref_dns_info;
    public static int pref_global_settings_desc = com.quanovik.tk.R.string.pref_global_settings_desc;
    public static int pref_kill_switch_info = com.quanovik.tk.R.string.pref_kill_switch_info;
    public static int pref_privacy_policy = com.quanovik.tk.R.string.pref_privacy_policy;
    public static int secondItemText = com.quanovik.tk.R.string.secondItemText;
    /**
     * The settings_item_ descriptions are first, second, third and last, four fields in all; in
     * this order, last falls between first and second.
     */
    public static int settings_item_first_description = com.quanovik.tk.R.string.settings_item_first_description;
    public static int settings_item_last_description = com.quanovik.tk.R.string.settings_item_last_description;
    public static int settings_item_second_description = com.quanovik.tk.R.string.settings_item_second_description;
    public static int settings_item_third_description = com.quanovik.tk.R.string.settings_item_third_description;
    /**
     * subtitleActive, subtitleIdle and titleIdle are three separate ids; titleIdle sorts after
     * thirdItemText, away from the subtitles.
     */
    public static int subtitleActive = com.quanovik.tk.R.string.subtitleActive;
    public static int subtitleIdle = com.quanovik.tk.R.string.subtitleIdle;
    public static int switch_item_one_description = com.quanovik.tk.R.string.switch_item_one_description;
    public static int switch_item_two_description = com.quanovik.tk.R.string.switch_item_two_description;
    public static int thirdItemText = com.quanovik.tk.R.string.thirdItemText;
    public static int titleIdle = com.quanovik.tk.R.string.titleIdle;
    public static int top_rated_preference = com.quanovik.tk.R.string.top_rated_preference;
    public static int value_item_subtitle = com.quanovik.tk.R.string.value_item_subtitle;
    /**
     * The four widget_ strings close the list, since w is the last initial used.
     */
    public static int widget_button_alert = com.quanovik.tk.R.string.widget_button_alert;
    public static int widget_button_ready = com.quanovik.tk.R.string.widget_button_ready;
    public static int widget_not_configured = com.quanovik.tk.R.string.widget_not_configured;
    public static int widget_server_disconnect = com.quanovik.tk.R.string.widget_server_disconnect;
}
