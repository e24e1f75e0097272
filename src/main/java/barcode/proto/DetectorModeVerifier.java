/*
 * Accepts a number only when DetectorMode.forNumber maps it to something other than 0;
 * BarcodeScannerOptions passes this check to the runtime.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

final class DetectorModeVerifier implements zzel {
    static final zzel INSTANCE = new DetectorModeVerifier();

    @Override
    public final boolean zza(int number) {
        return DetectorMode.forNumber(number) != 0;
    }

    private DetectorModeVerifier() {
    }
}
