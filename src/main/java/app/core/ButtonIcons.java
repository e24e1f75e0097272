/*
 * Holds drawable resource ids for the button state. Signal strength has four grades plus none,
 * battery has ten-percent steps from 10 to 100 plus unknown, and there is a Bluetooth mark and an
 * empty icon. The fields are public, static and not final, so any code can reassign an icon at run
 * time and every later reader then gets the new id. The class is abstract and has no members
 * besides these fields.
 */
package app.core;

/**
 * Icons of the BLE button's state: signal level, battery level in steps of ten, Bluetooth.
 */
public abstract class ButtonIcons {
    public static int emptyIcon = com.quanovik.tk.R.drawable.emptyIcon;
    public static int signalNone = com.quanovik.tk.R.drawable.signalNone;
    public static int signalExcellent = com.quanovik.tk.R.drawable.signalExcellent;
    public static int signalGood = com.quanovik.tk.R.drawable.signalGood;
    public static int signalLow = com.quanovik.tk.R.drawable.signalLow;
    public static int signalBad = com.quanovik.tk.R.drawable.signalBad;
    public static int bluetoothIcon = com.quanovik.tk.R.drawable.bluetoothIcon;
    public static int battery10 = com.quanovik.tk.R.drawable.battery10;
    public static int battery20 = com.quanovik.tk.R.drawable.battery20;
    public static int battery30 = com.quanovik.tk.R.drawable.battery30;
    public static int battery40 = com.quanovik.tk.R.drawable.battery40;
    public static int battery50 = com.quanovik.tk.R.drawable.battery50;
    public static int battery60 = com.quanovik.tk.R.drawable.battery60;
    public static int battery70 = com.quanovik.tk.R.drawable.battery70;
    public static int battery80 = com.quanovik.tk.R.drawable.battery80;
    public static int battery90 = com.quanovik.tk.R.drawable.battery90;
    public static int battery100 = com.quanovik.tk.R.drawable.battery100;
    public static int batteryUnknown = com.quanovik.tk.R.drawable.batteryUnknown;
}
