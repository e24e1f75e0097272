/*
 * Mutable static animation and icon ids that PermissionFragment passes to Lottie and to
 * InstructionsViewModel.
 */
package app.permission;

public abstract class AnimationIds {
    public static int alertAnimationId = 2131820545;
    public static int trackerAnimationId = 2131820548;
    public static int alertButtonTextId = 2131821038;
    public static int trackerTextId = 2131821039;
}
