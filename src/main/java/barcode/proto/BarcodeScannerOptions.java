/*
 * Holds a set of scanner option values as a message built on zzeh. When the class loads, a single
 * default instance is created and passed to zzeh.zzV. The runtime reaches the class through zzg
 * for its schema, new instances, builders and the initialization flag. Nested messages are read
 * through getters that substitute each type's static default for a null field. Int codes pass
 * through forNumber lookups that fall back to 1. Presence of optional fields is read from bits of
 * bitField0.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;

import java.util.List;

public final class BarcodeScannerOptions extends zzeh implements zzfn {
    /**
     * Returned by zzg when the runtime asks for the default instance, and passed to zzeh.zzV in
     * the static block.
     */
    static final BarcodeScannerOptions DEFAULT_INSTANCE = new BarcodeScannerOptions();
    /**
     * Presence bits read by the has- methods, one bit each; for example, 2064 (2048 + 16) makes
     * hasLocation and hasCameraFeature true and every other has- method false.
     */
    private int bitField0;
    private int encoding;
    private int level;
    private LocationInfo locationInfo;
    private FrameSettings frameSettings;
    private m0_2 imageSettings;
    private fZoom zoom;
    private Tracking tracking;
    private LineSettings lineSettings;
    private DetectorOptions detectorOptions;
    private CameraSettings cameraSettings;
    private CameraFeature features;
    private AdditionalSettings additionalSettings;
    private double scaleFactor;
    /**
     * Starts at 2; zzg's default branch sets it to 1 when arg0 is non-null and 0 otherwise, and
     * runtime method 1 returns it.
     */
    private byte memoizedIsInitialized = 2;
    private zzdf payload = zzdf.zzb;
    private String label = "";
    zzeo items = zzeh.zzP();
    private zzen intValues = zzeh.zzO();
    private String description = "";
    private zzeo entries = zzeh.zzP();
    private boolean enabled = true;
    /**
     * Field initializers run top to bottom, so this starts as the same zzdf.zzb object that
     * payload was given just above.
     */
    private zzdf extraPayload = payload;

    static {
        zzeh.zzV(BarcodeScannerOptions.class, DEFAULT_INSTANCE);
    }

    private BarcodeScannerOptions() {
    }

    // Replaces the item at the given position, copying the list first if it is immutable.
    static void setItem(BarcodeScannerOptions options, int index, BarcodeItem item) {
        // getClass() throws NullPointerException for a null item before the list is touched.
        item.getClass();
        zzeo current = options.items;
        if (!current.zzc()) {
            // The copy is stored back into options.items before the write, so the write lands in
            // the list this message holds.
            options.items = zzeh.zzQ(current);
        }
        // set replaces an existing slot and does not grow the list, so index must be below
        // getItemsCount().
        options.items.set(index, item);
    }

    public final int getLevel() {
        int forNumber = Strings.forNumber(level);
        // When forNumber yields 0 for the stored level, callers get 1 instead of 0.
        return forNumber == 0 ? 1 : forNumber;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final m0_2 getImageInfo() {
        m0_2 imageSettings = this.imageSettings;
        // An unset field is not passed on as null; m0_2.B() stands in, the same pattern the other
        // nested-message getters below follow.
        return imageSettings == null ? m0_2.B() : imageSettings;
    }

    public final CameraSettings getCameraSettings() {
        CameraSettings cameraSettings = this.cameraSettings;
        return cameraSettings == null ? CameraSettings.D() : cameraSettings;
    }

    public final LocationInfo getLocationInfo() {
        LocationInfo locationInfo = this.locationInfo;
        return locationInfo == null ? LocationInfo.C() : locationInfo;
    }

    public final CameraFeature getCameraFeature() {
        CameraFeature features = this.features;
        return features == null ? CameraFeature.B() : features;
    }

    public final FrameSettings getFrameSettings() {
        FrameSettings frameSettings = this.frameSettings;
        return frameSettings == null ? FrameSettings.B() : frameSettings;
    }

    public final DetectorOptions getDetectorOptions() {
        DetectorOptions detectorOptions = this.detectorOptions;
        return detectorOptions == null ? DetectorOptions.D() : detectorOptions;
    }

    public final fZoom getZoom() {
        fZoom zoom = this.zoom;
        return zoom == null ? fZoom.B() : zoom;
    }

    public final LineSettings getLineSettings() {
        LineSettings lineSettings = this.lineSettings;
        return lineSettings == null ? LineSettings.B() : lineSettings;
    }

    public final Tracking getTracking() {
        Tracking tracking = this.tracking;
        return tracking == null ? Tracking.B() : tracking;
    }

    public final zzdf getPayload() {
        return payload;
    }

    public final String getLabel() {
        return label;
    }

    public final List getItems() {
        // Hands out the list held at this moment; a later setItem may swap in a copy, after which
        // this reference and items differ.
        return items;
    }

    public final boolean hasLocation() {
        // These bits are separate from the getters' null checks, so getLocationInfo still returns
        // a default object when this is false.
        return (bitField0 & 2048) != 0;
    }

    public final boolean hasCameraFeature() {
        return (bitField0 & 16) != 0;
    }

    public final boolean hasRestriction() {
        return (bitField0 & 4096) != 0;
    }

    public final boolean hasHideSplash() {
        return (bitField0 & 32) != 0;
    }

    public final boolean hasScaleFactor() {
        return (bitField0 & 1024) != 0;
    }

    public final boolean hasOnlyMainFrame() {
        return (bitField0 & 64) != 0;
    }

    public final boolean hasZoom() {
        return (bitField0 & 128) != 0;
    }

    public final boolean hasPadding() {
        return (bitField0 & 512) != 0;
    }

    public final boolean hasCorrectOrientation() {
        return (bitField0 & 256) != 0;
    }

    public final int getEncoding() {
        int forNumber = DetectorMode.forNumber(encoding);
        // Same fallback as getLevel: a DetectorMode.forNumber result of 0 is reported as 1.
        return forNumber == 0 ? 1 : forNumber;
    }

    // Dispatches the operations requested by the protobuf runtime.
    @Override
    protected final Object zzg(int method, Object arg0, Object arg1) {
        // Runtime method numbers are shifted by one: 1 returns the memoized flag, 3 builds the
        // schema, 4 a new empty instance, 5 a builder and 6 the default instance. Method 2 and any
        // other number reach the default branch.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // The two verifier singletons and the BarcodeItem.class entries travel with the
                // schema strings into zzeh.zzS.
                Object[] objArr = {"", "", DetectorModeVerifier.INSTANCE, "", "", "", BarcodeFormatVerifier.INSTANCE, "", "", "", "", "", "", "", BarcodeItem.class, "", "", BarcodeItem.class, "", "", "", "", "", "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                // A fresh instance takes the field initializers: empty strings, enabled true and
                // memoizedIsInitialized 2.
                return new BarcodeScannerOptions();
            case 4:
                return new BarcodeScannerOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any arg0 other than null records 1; null records 0, and the caller receives
                // null.
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
