/*
 * Holds string resource ids for the BLE button screens as static fields that are not final, so
 * they can be reassigned.
 */
package app.core;

/**
 * String resources of the BLE button screens, by name.
 */
public abstract class StringRes {
    public static int deviceName = com.quanovik.tk.R.string.deviceName;
    public static int connectFailedText = com.quanovik.tk.R.string.connectFailedText;
    public static int noDeviceText = com.quanovik.tk.R.string.noDeviceText;
}
