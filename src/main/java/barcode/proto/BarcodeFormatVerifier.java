/*
 * Accepts a number only when Strings.forNumber maps it to a nonzero value, through one shared
 * instance.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

final class BarcodeFormatVerifier implements zzel {
    static final zzel INSTANCE = new BarcodeFormatVerifier();

    @Override
    public final boolean zza(int i) {
        return Strings.forNumber(i) != 0;
    }

    private BarcodeFormatVerifier() {
    }
}
