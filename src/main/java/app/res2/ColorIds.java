/*
 * Holds color resource ids in public static fields that are not final, so any code may reassign
 * one, and code that reads it afterwards gets the new id. The class is abstract and has nothing
 * beyond these fields.
 */
package app.res2;

import com.quanovik.tk.R;

/**
 * Color resources of the main screen: the toolbar and system bars in the idle and the alert state,
 * and the tracker button.
 */
public abstract class ColorIds {
    public static int alertToolbarBackground = R.color.alertToolbarBackground;
    public static int alertToolbarContent = R.color.alertToolbarContent;
    public static int alertStatusBar = R.color.alertStatusBar;
    public static int defaultToolbarBackground = R.color.defaultToolbarBackground;
    public static int defaultToolbarTitle = R.color.defaultToolbarTitle;
    public static int defaultToolbarIcon = R.color.defaultToolbarIcon;
    public static int defaultStatusBar = R.color.defaultStatusBar;
    public static int navigationBar = R.color.navigationBar;
    public static int trackerActive = R.color.trackerActive;
    public static int trackerInactive = R.color.trackerInactive;
}
