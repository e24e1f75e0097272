/*
 * Mutable static int ids; instructionTextId is the string that PermissionFragment formats with the
 * background-permission option label.
 */
package app.permission;

public abstract class StringIds {
    public static int appNameId = 2131886176;
    public static int cancelTextId = 2131886218;
    public static int settingsTextId = 2131886234;
    public static int instructionTextId = 2131886376;
    public static int labelTextId = 2131886383;
}
