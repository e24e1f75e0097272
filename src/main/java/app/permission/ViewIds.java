/*
 * Mutable static view ids; PermissionFragment looks up animationViewId, firstButtonId and
 * secondButtonId in its bound layout.
 */
package app.permission;

public abstract class ViewIds {
    public static int animationViewId = 2131296343;
    public static int firstButtonId = 2131296392;
    public static int secondButtonId = 2131296396;
    public static int thirdViewId = 2131296602;
    public static int fourthViewId = 2131296639;
    public static int fifthViewId = 2131297038;
}
