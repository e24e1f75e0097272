/*
 * Non-final static holders of three view resource ids, reassignable by callers.
 */
package app.qrscan;

public abstract class ScanViewIds {
    public static int cameraPreviewId = 2131296634;
    public static int scanOverlayId = 2131296729;
    public static int torchButtonId = 2131296890;
}
