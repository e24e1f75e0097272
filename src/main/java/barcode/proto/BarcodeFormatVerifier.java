package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class BarcodeFormatVerifier implements j1_2 {
    static final j1_2 INSTANCE = new BarcodeFormatVerifier();

    @Override
    public final boolean d(int i) {
        return Strings.forNumber(i) != 0;
    }

    private BarcodeFormatVerifier() {
    }
}
