/*
 * Builder for BarcodeOptions messages, handed the BarcodeOptions default instance through zzeb as
 * its starting message.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;

public final class BarcodeOptionsBuilder extends zzeb implements zzfn {
    BarcodeOptionsBuilder(BuilderAccess access) {
        super(BarcodeOptions.DEFAULT_INSTANCE);
    }
}
