/*
 * Holds the XML id that the alerts preference screen is inflated from.
 */
package app.btbutton.res;

/**
 * Preference screen of the BLE button's notification settings.
 */
public abstract class PreferenceXml {
    public static final int ALERTS = com.quanovik.tk.R.xml.btbutton_alerts;
}
