/*
 * The ids are compile-time constants, so Java copies their values into every class that uses them.
 * Changing a number means rebuilding all of those classes, or they keep the old value.
 */
package app;

/**
 * Binding variable and property ids (the role of a generated BR class): binding classes match
 * setVariable ids and property change ids against these; _all (and all) stand for every property.
 */
public class BindingIds {
    /**
     * Protected so that subclasses such as BR can extend the class; outside package app and its
     * subclasses, it cannot be instantiated.
     */
    protected BindingIds() {
    }

    /**
     * _all and all are the same 0, so code may use either name.
     */
    public static final int _all = 0;
    public static final int all = 0;
    /**
     * The named ids run from 1 to 46 in order of their names, each used once; for example, title
     * is 41 and viewModel is 44. Inserting a name in that order would mean renumbering every later
     * id, while appending 47 changes none.
     */
    public static final int actionLabel = 1;
    public static final int backgroundRes = 2;
    public static final int badgeColor = 3;
    public static final int badgeCount = 4;
    public static final int badgeText = 5;
    public static final int bottomLoading = 6;
    public static final int buttonColor = 7;
    public static final int buttonVisibility = 8;
    public static final int checkable = 9;
    public static final int clickable = 10;
    public static final int columns = 11;
    public static final int connectLabel = 12;
    public static final int connectingColor = 13;
    public static final int connectingText = 14;
    public static final int detail = 15;
    public static final int dismissible = 16;
    public static final int enabled = 17;
    public static final int endIcon = 18;
    public static final int handler = 19;
    public static final int height = 20;
    public static final int hint = 21;
    public static final int iconRes = 22;
    public static final int iconSize = 23;
    public static final int layoutMode = 24;
    public static final int listener = 25;
    public static final int loading = 26;
    public static final int marginTop = 27;
    public static final int message = 28;
    public static final int model = 29;
    public static final int offset = 30;
    public static final int paddingTop = 31;
    public static final int primaryVisibility = 32;
    public static final int secondaryEnabled = 33;
    public static final int secondaryIconRes = 34;
    public static final int secondaryVisibility = 35;
    public static final int spinnerVisibility = 36;
    public static final int startIcon = 37;
    public static final int subtitle = 38;
    public static final int tertiaryIconRes = 39;
    public static final int tintColor = 40;
    public static final int title = 41;
    public static final int topLoading = 42;
    public static final int trailingIcon = 43;
    public static final int viewModel = 44;
    public static final int visible = 45;
    public static final int workItem = 46;
}
