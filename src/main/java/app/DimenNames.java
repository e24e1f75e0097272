/*
 * Exposes two dimension ids from the app's R class as non-final static fields.
 */
package app;

/**
 * Dimension resources by name (app.res2.DimenIds inherits them).
 */
public abstract class DimenNames {

    public static int alert_button_inset = com.quanovik.tk.R.dimen.alert_button_inset;
    public static int statusPopupWidth = com.quanovik.tk.R.dimen.statusPopupWidth;
}
