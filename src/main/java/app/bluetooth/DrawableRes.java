package app.bluetooth;

// Android drawable resource ids
public abstract class DrawableRes {
    /**
     * Ids are plain int fields that are not final, so any code can reassign them at run time.
     */
    public static int defaultIcon = 2131230956;
    public static int badge = 2131231047;
}
