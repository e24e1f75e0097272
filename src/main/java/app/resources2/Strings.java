/*
 * Holds StringResource wrappers around app string ids. Each is turned into text against a context
 * where it is shown, not when this class loads.
 */
package app.resources2;

import com.quanovik.tk.R;

import dev.icerock.moko.resources.StringResource;

/** Texts of the main screen, as string resources resolved where they are shown. */
public final class Strings {
    private Strings() {
    }

    public static final StringResource locationUnavailable = new StringResource(R.string.locationUnavailable);
    public static final StringResource locationError = new StringResource(R.string.locationError);
    /** Takes the accuracy in metres as its argument. */
    public static final StringResource locationAccuracy = new StringResource(R.string.locationAccuracy);
    public static final StringResource trackerActive = new StringResource(R.string.trackerActive);
    public static final StringResource trackerInactive = new StringResource(R.string.trackerInactive);
    public static final StringResource blankMessage = new StringResource(R.string.blankMessage);
}
