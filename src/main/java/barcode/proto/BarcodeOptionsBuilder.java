package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class BarcodeOptionsBuilder extends Z0_2 implements O1_2 {
    BarcodeOptionsBuilder(BuilderAccess access) {
        super(BarcodeOptions.DEFAULT_INSTANCE);
    }
}
