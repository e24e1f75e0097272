/*
 * Holds the layout id that PermissionFragment inflates with data binding.
 */
package app.permission;

public abstract class LayoutIds {
    public static int instructionLayoutId = 2131492937;
}
