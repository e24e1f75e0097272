/*
 * Mirrors view ids from the app's R under the same names, sorted by name, for the custom
 * preference rows and their dialogs. Each value equals its R.id twin. findViewById with one
 * returns null when the inflated layout does not contain that id, so a lookup in the wrong layout
 * finds nothing.
 */
package app.resources;

import com.quanovik.tk.R;

/** View ids that the custom preferences and their dialogs look up. */
public final class ViewIds {
    private ViewIds() {}

    public static final int accessMessage = R.id.accessMessage;
    public static final int arrowView = R.id.arrowView;
    public static final int badgeView = R.id.badgeView;
    public static final int bottomView = R.id.bottomView;
    public static final int changeView = R.id.changeView;
    public static final int confirmPasswordLayout = R.id.confirmPasswordLayout;
    public static final int detailRow = R.id.detailRow;
    public static final int editTextLayout = R.id.editTextLayout;
    public static final int extraIcon = R.id.extraIcon;
    public static final int firstGroup = R.id.firstGroup;
    public static final int forgotView = R.id.forgotView;
    public static final int fourthGroup = R.id.fourthGroup;
    public static final int headerView = R.id.headerView;
    public static final int iconFrame = R.id.iconFrame;
    public static final int iconGroup = R.id.iconGroup;
    public static final int leftBox = R.id.leftBox;
    public static final int newPasswordLayout = R.id.newPasswordLayout;
    public static final int oldPasswordLayout = R.id.oldPasswordLayout;
    public static final int rightBox = R.id.rightBox;
    public static final int secondaryGroup = R.id.secondaryGroup;
    public static final int summaryView = R.id.summaryView;
    public static final int switchArea = R.id.switchArea;
    public static final int switchWidget = R.id.switchWidget;
    public static final int thirdGroup = R.id.thirdGroup;
    public static final int titleRow = R.id.titleRow;
    public static final int topView = R.id.topView;
    public static final int widgetContainer = R.id.widgetContainer;
    public static final int widgetGroup = R.id.widgetGroup;
    public static final int widgetView = R.id.widgetView;
}
