package app.bluetooth;

// Android drawable resource ids
public abstract class DrawableRes {
    /**
     * Ids are plain int fields that are not final, so any code can reassign them at run time.
     */
    public static int drawableIcon = 2131230956;
    public static int drawableBadge = 2131231047;
}
