/*
 * Exposes drawable ids from the app's R class under their R names, as non-final static fields that
 * subclasses inherit. Each field reads its R.drawable value when the class initializes, so
 * renaming a drawable in res breaks compilation until it is renamed here too.
 */
package app;

/**
 * Drawable resources by name (app.res2.DrawableIds inherits them).
 */
public abstract class DrawableNames {

    public static int ic_item_five = com.quanovik.tk.R.drawable.ic_item_five;
    public static int ic_item_four = com.quanovik.tk.R.drawable.ic_item_four;
    public static int ic_item_one = com.quanovik.tk.R.drawable.ic_item_one;
    public static int ic_item_six = com.quanovik.tk.R.drawable.ic_item_six;
    public static int ic_item_three = com.quanovik.tk.R.drawable.ic_item_three;
    public static int ic_item_two = com.quanovik.tk.R.drawable.ic_item_two;
    public static int ic_notification = com.quanovik.tk.R.drawable.ic_notification;
    public static int ic_settings_custom = com.quanovik.tk.R.drawable.ic_settings_custom;
    public static int ic_settings_diamond = com.quanovik.tk.R.drawable.ic_settings_diamond;
    public static int ic_settings_globe = com.quanovik.tk.R.drawable.ic_settings_globe;
    public static int ic_settings_speed = com.quanovik.tk.R.drawable.ic_settings_speed;
    public static int icon = com.quanovik.tk.R.drawable.icon;
}
