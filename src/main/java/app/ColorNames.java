/*
 * Copies color ids, plus the connectionTypes array id, from the app's R class into static fields
 * that subclasses inherit. The fields are not final, so each holds whatever value R had when this
 * class initialized.
 */
package app;

/**
 * Color resources (and the connection type labels array) by name; app.res2.IntegerIds, which
 * holds color ids, inherits them.
 */
public abstract class ColorNames {

    public static int COLOR_ERROR = com.quanovik.tk.R.color.COLOR_ERROR;
    public static int COLOR_OK = com.quanovik.tk.R.color.COLOR_OK;
    public static int COLOR_WARN = com.quanovik.tk.R.color.COLOR_WARN;
    public static int alert_button_fill = com.quanovik.tk.R.color.alert_button_fill;
    public static int alert_button_pulse = com.quanovik.tk.R.color.alert_button_pulse;
    public static int alert_button_shadow = com.quanovik.tk.R.color.alert_button_shadow;
    public static int alert_button_stroke = com.quanovik.tk.R.color.alert_button_stroke;
    public static int connectionTypes = com.quanovik.tk.R.array.connectionTypes;
}
