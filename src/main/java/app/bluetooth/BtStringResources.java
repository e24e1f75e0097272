/*
 * Gathers moko StringResource handles for the Bluetooth code in one place. One group wraps the
 * numeric ids kept in StringRes, and the other wraps R.string constants with readable names. Some
 * handles are public static fields that callers read directly; the rest are private and reached
 * through getters on the single INSTANCE. Every handle is created once during class initialization
 * and shared by all callers. A handle holds only an id, and its text is produced when something
 * like StringResolver resolves it against a Context, so the locale in effect at that moment is
 * used.
 */
package app.bluetooth;

import dev.icerock.moko.resources.StringResource;

/**
 * The class is final with a private constructor, so INSTANCE is the only object. The getters are
 * instance methods but read static fields, so every caller gets the same handles.
 */
public final class BtStringResources {
    /**
     * Created first in static initialization, before the fields below are assigned. This works
     * because the constructor touches none of them, and the getters read the fields only when
     * called, by which time initialization has finished.
     */
    public static final BtStringResources INSTANCE = new BtStringResources();
    /**
     * Each StringRes value is copied into its handle when this class initializes, so reassigning a
     * StringRes field afterwards leaves these handles unchanged. The declaration order here
     * differs from the getter order below, and nothing depends on either order.
     */
    private static final StringResource stringRes7f120045 = new StringResource(StringRes.stringId7f120045);
    private static final StringResource stringRes7f120044 = new StringResource(StringRes.stringId7f120044);
    private static final StringResource stringRes7f120238 = new StringResource(StringRes.stringId7f120238);
    private static final StringResource stringRes7f1200a4 = new StringResource(StringRes.stringId7f1200a4);
    private static final StringResource stringRes7f1200aa = new StringResource(StringRes.stringId7f1200aa);
    private static final StringResource stringRes7f1200a3 = new StringResource(StringRes.stringId7f1200a3);
    private static final StringResource stringRes7f1200ab = new StringResource(StringRes.stringId7f1200ab);
    private static final StringResource stringRes7f1200ac = new StringResource(StringRes.stringId7f1200ac);
    private static final StringResource stringRes7f1200a9 = new StringResource(StringRes.stringId7f1200a9);
    private static final StringResource stringRes7f1200a6 = new StringResource(StringRes.stringId7f1200a6);
    private static final StringResource stringRes7f1200a5 = new StringResource(StringRes.stringId7f1200a5);
    private static final StringResource stringRes7f1200a8 = new StringResource(StringRes.stringId7f1200a8);
    private static final StringResource stringRes7f1200a7 = new StringResource(StringRes.stringId7f1200a7);
    private static final StringResource stringRes7f1200ad = new StringResource(StringRes.stringId7f1200ad);
    private static final StringResource stringRes7f1200ae = new StringResource(StringRes.stringId7f1200ae);
    private static final StringResource stringRes7f1200cc = new StringResource(StringRes.stringId7f1200cc);
    private static final StringResource stringRes7f1200ca = new StringResource(StringRes.stringId7f1200ca);
    private static final StringResource stringRes7f1200b8 = new StringResource(StringRes.stringId7f1200b8);
    private static final StringResource stringRes7f1200b7 = new StringResource(StringRes.stringId7f1200b7);
    private static final StringResource stringRes7f1200c5 = new StringResource(StringRes.stringId7f1200c5);
    private static final StringResource stringRes7f1200c4 = new StringResource(StringRes.stringId7f1200c4);
    private static final StringResource stringRes7f1200c8 = new StringResource(StringRes.stringId7f1200c8);
    private static final StringResource stringRes7f1200c7 = new StringResource(StringRes.stringId7f1200c7);
    private static final StringResource stringRes7f1200cf = new StringResource(StringRes.stringId7f1200cf);
    private static final StringResource stringRes7f1200ce = new StringResource(StringRes.stringId7f1200ce);
    private static final StringResource stringRes7f1200bb = new StringResource(StringRes.stringId7f1200bb);
    private static final StringResource stringRes7f1200ba = new StringResource(StringRes.stringId7f1200ba);
    private static final StringResource stringRes7f1200b5 = new StringResource(StringRes.stringId7f1200b5);
    private static final StringResource stringRes7f1200b4 = new StringResource(StringRes.stringId7f1200b4);
    private static final StringResource stringRes7f1200b1 = new StringResource(StringRes.stringId7f1200b1);
    private static final StringResource stringRes7f1200b0 = new StringResource(StringRes.stringId7f1200b0);
    private static final StringResource stringRes7f12009f = new StringResource(StringRes.stringId7f12009f);
    private static final StringResource stringRes7f1200c0 = new StringResource(StringRes.stringId7f1200c0);
    private static final StringResource stringRes7f1200bf = new StringResource(StringRes.stringId7f1200bf);
    private static final StringResource stringRes7f120233 = new StringResource(StringRes.stringId7f120233);
    private static final StringResource stringRes7f120236 = new StringResource(StringRes.stringId7f120236);
    private static final StringResource stringRes7f120235 = new StringResource(StringRes.stringId7f120235);
    private static final StringResource stringRes7f120234 = new StringResource(StringRes.stringId7f120234);
    private static final StringResource stringRes7f120237 = new StringResource(StringRes.stringId7f120237);

    /**
     * Private, so no second holder can be made and callers must go through INSTANCE.
     */
    private BtStringResources() {
        super();
    }

    /**
     * Returns the same handle on every call; it wraps StringRes.stringId7f1200c7 as read when this
     * class initialized, not the field's current value.
     */
    public final StringResource getStringRes7f1200c7() {
        return stringRes7f1200c7;
    }

    public final StringResource getStringRes7f1200c8() {
        return stringRes7f1200c8;
    }

    public final StringResource getStringRes7f1200ca() {
        return stringRes7f1200ca;
    }

    public final StringResource getStringRes7f1200cc() {
        return stringRes7f1200cc;
    }

    public final StringResource getStringRes7f1200ce() {
        return stringRes7f1200ce;
    }

    public final StringResource getStringRes7f1200cf() {
        return stringRes7f1200cf;
    }

    /**
     * Each getter in this group returns the object built at class initialization rather than
     * constructing a new StringResource, so repeated calls give the identical instance.
     */
    public final StringResource getStringRes7f120233() {
        return stringRes7f120233;
    }

    public final StringResource getStringRes7f120235() {
        return stringRes7f120235;
    }

    public final StringResource getStringRes7f120238() {
        return stringRes7f120238;
    }

    /**
     * A StringResource carries no text by itself. To display one, pass the returned handle to
     * StringResolver.getString, or to getFormattedString when the resource has format
     * placeholders, which are filled in argument order.
     */
    public final StringResource getStringRes7f120045() {
        return stringRes7f120045;
    }

    /**
     * These getters follow the same pattern: a plain read of a private static final field, with no
     * caching or lazy creation, because the value is already fixed after class initialization.
     */
    public final StringResource getStringRes7f12009f() {
        return stringRes7f12009f;
    }

    public final StringResource getStringRes7f1200a3() {
        return stringRes7f1200a3;
    }

    public final StringResource getStringRes7f1200a4() {
        return stringRes7f1200a4;
    }

    public final StringResource getStringRes7f1200a5() {
        return stringRes7f1200a5;
    }

    public final StringResource getStringRes7f1200a6() {
        return stringRes7f1200a6;
    }

    public final StringResource getStringRes7f1200a7() {
        return stringRes7f1200a7;
    }

    public final StringResource getStringRes7f1200a8() {
        return stringRes7f1200a8;
    }

    public final StringResource getStringRes7f1200a9() {
        return stringRes7f1200a9;
    }

    public final StringResource getStringRes7f1200aa() {
        return stringRes7f1200aa;
    }

    public final StringResource getStringRes7f1200ab() {
        return stringRes7f1200ab;
    }

    public final StringResource getStringRes7f1200ac() {
        return stringRes7f1200ac;
    }

    public final StringResource getStringRes7f1200ad() {
        return stringRes7f1200ad;
    }

    public final StringResource getStringRes7f1200ae() {
        return stringRes7f1200ae;
    }

    /**
     * Getters are listed in a different order from the fields above; matching by name, not
     * position, is what pairs each getter with its handle.
     */
    public final StringResource getStringRes7f1200b0() {
        return stringRes7f1200b0;
    }

    public final StringResource getStringRes7f1200b1() {
        return stringRes7f1200b1;
    }

    public final StringResource getStringRes7f1200b4() {
        return stringRes7f1200b4;
    }

    public final StringResource getStringRes7f1200b5() {
        return stringRes7f1200b5;
    }

    public final StringResource getStringRes7f1200b7() {
        return stringRes7f1200b7;
    }

    public final StringResource getStringRes7f1200b8() {
        return stringRes7f1200b8;
    }

    public final StringResource getStringRes7f1200ba() {
        return stringRes7f1200ba;
    }

    public final StringResource getStringRes7f1200bb() {
        return stringRes7f1200bb;
    }

    public final StringResource getStringRes7f1200bf() {
        return stringRes7f1200bf;
    }

    public final StringResource getStringRes7f1200c0() {
        return stringRes7f1200c0;
    }

    /**
     * For a new numeric id to reach callers, it needs an entry in StringRes, a field above that
     * wraps it, and a getter in this group.
     */
    public final StringResource getStringRes7f1200c4() {
        return stringRes7f1200c4;
    }

    /**
     * Callers reach this group only through INSTANCE, because the fields themselves are private.
     */
    public final StringResource getStringRes7f1200c5() {
        return stringRes7f1200c5;
    }

    /**
     * Handles the callers ask for by name, each on its own string resource of the same name.
     */
    public static final StringResource notificationChannelName = new StringResource(com.quanovik.tk.R.string.notificationChannelName);
    /**
     * These public handles are final, so callers can read them statically but cannot replace them;
     * they need no getter and no INSTANCE.
     */
    public static final StringResource notificationText = new StringResource(com.quanovik.tk.R.string.notificationText);
    public static final StringResource serviceDiscoveryFailed = new StringResource(com.quanovik.tk.R.string.serviceDiscoveryFailed);
    public static final StringResource progressFormat = new StringResource(com.quanovik.tk.R.string.progressFormat);
    public static final StringResource progressSuffix = new StringResource(com.quanovik.tk.R.string.progressSuffix);
    public static final StringResource dfuCompleted = new StringResource(com.quanovik.tk.R.string.dfuCompleted);
    public static final StringResource deviceConnecting = new StringResource(com.quanovik.tk.R.string.deviceConnecting);
    public static final StringResource deviceDisconnecting = new StringResource(com.quanovik.tk.R.string.deviceDisconnecting);
    public static final StringResource deviceConnected = new StringResource(com.quanovik.tk.R.string.deviceConnected);
    public static final StringResource enablingDfuMode = new StringResource(com.quanovik.tk.R.string.enablingDfuMode);
    public static final StringResource firmwareValidating = new StringResource(com.quanovik.tk.R.string.firmwareValidating);
    public static final StringResource dfuProcessStarting = new StringResource(com.quanovik.tk.R.string.dfuProcessStarting);
    public static final StringResource dfuProcessStarted = new StringResource(com.quanovik.tk.R.string.dfuProcessStarted);
    public static final StringResource dfuAborted = new StringResource(com.quanovik.tk.R.string.dfuAborted);
    public static final StringResource deviceDisconnected = new StringResource(com.quanovik.tk.R.string.deviceDisconnected);
    public static final StringResource bluetoothNotFound = new StringResource(com.quanovik.tk.R.string.bluetoothNotFound);
    /**
     * From here on, the named handles are private and exposed through the getters below, unlike
     * the public ones above. Moving a handle between the two groups changes how every caller must
     * reach it.
     */
    private static final StringResource dfuForegroundTitle = new StringResource(com.quanovik.tk.R.string.dfuForegroundTitle);
    private static final StringResource dfuForegroundText = new StringResource(com.quanovik.tk.R.string.dfuForegroundText);
    private static final StringResource dfuAbortedTitle = new StringResource(com.quanovik.tk.R.string.dfuAbortedTitle);
    private static final StringResource dfuAbortedText = new StringResource(com.quanovik.tk.R.string.dfuAbortedText);
    private static final StringResource dfuCompletedTitle = new StringResource(com.quanovik.tk.R.string.dfuCompletedTitle);
    private static final StringResource dfuCompletedText = new StringResource(com.quanovik.tk.R.string.dfuCompletedText);
    private static final StringResource dfuDisconnectingTitle = new StringResource(com.quanovik.tk.R.string.dfuDisconnectingTitle);
    private static final StringResource dfuDisconnectingText = new StringResource(com.quanovik.tk.R.string.dfuDisconnectingText);
    private static final StringResource dfuValidatingTitle = new StringResource(com.quanovik.tk.R.string.dfuValidatingTitle);
    private static final StringResource dfuValidatingText = new StringResource(com.quanovik.tk.R.string.dfuValidatingText);
    private static final StringResource dfuEnablingModeTitle = new StringResource(com.quanovik.tk.R.string.dfuEnablingModeTitle);
    private static final StringResource dfuEnablingModeText = new StringResource(com.quanovik.tk.R.string.dfuEnablingModeText);
    private static final StringResource dfuStartingTitle = new StringResource(com.quanovik.tk.R.string.dfuStartingTitle);
    private static final StringResource dfuStartingText = new StringResource(com.quanovik.tk.R.string.dfuStartingText);
    private static final StringResource dfuConnectingTitle = new StringResource(com.quanovik.tk.R.string.dfuConnectingTitle);
    private static final StringResource dfuConnectingText = new StringResource(com.quanovik.tk.R.string.dfuConnectingText);
    private static final StringResource dfuUploadingTitle = new StringResource(com.quanovik.tk.R.string.dfuUploadingTitle);
    private static final StringResource dfuUploadingText = new StringResource(com.quanovik.tk.R.string.dfuUploadingText);
    private static final StringResource dfuAbortActionTitle = new StringResource(com.quanovik.tk.R.string.dfuAbortActionTitle);

    /**
     * Title and text handles come in pairs per stage, with one getter each, so a caller resolves
     * the two halves of a stage separately.
     */
    public final StringResource getDfuForegroundTitle() {
        return dfuForegroundTitle;
    }

    public final StringResource getDfuForegroundText() {
        return dfuForegroundText;
    }

    public final StringResource getDfuAbortedTitle() {
        return dfuAbortedTitle;
    }

    public final StringResource getDfuAbortedText() {
        return dfuAbortedText;
    }

    public final StringResource getDfuCompletedTitle() {
        return dfuCompletedTitle;
    }

    public final StringResource getDfuCompletedText() {
        return dfuCompletedText;
    }

    public final StringResource getDfuDisconnectingTitle() {
        return dfuDisconnectingTitle;
    }

    public final StringResource getDfuDisconnectingText() {
        return dfuDisconnectingText;
    }

    public final StringResource getDfuValidatingTitle() {
        return dfuValidatingTitle;
    }

    public final StringResource getDfuValidatingText() {
        return dfuValidatingText;
    }

    public final StringResource getDfuEnablingModeTitle() {
        return dfuEnablingModeTitle;
    }

    public final StringResource getDfuEnablingModeText() {
        return dfuEnablingModeText;
    }

    public final StringResource getDfuStartingTitle() {
        return dfuStartingTitle;
    }

    public final StringResource getDfuStartingText() {
        return dfuStartingText;
    }

    public final StringResource getDfuConnectingTitle() {
        return dfuConnectingTitle;
    }

    public final StringResource getDfuConnectingText() {
        return dfuConnectingText;
    }

    public final StringResource getDfuUploadingTitle() {
        return dfuUploadingTitle;
    }

    public final StringResource getDfuUploadingText() {
        return dfuUploadingText;
    }

    /**
     * This is the only private named handle without a matching Text handle; like the others, it
     * returns its shared instance.
     */
    public final StringResource getDfuAbortActionTitle() {
        return dfuAbortActionTitle;
    }
}
