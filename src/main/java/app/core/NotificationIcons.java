/*
 * Holds the small icon resource id used for the button's notifications.
 */
package app.core;

/**
 * Icons of the BLE button's notifications.
 */
public abstract class NotificationIcons {
    public static int smallIcon = com.quanovik.tk.R.drawable.ic_notification;
}
