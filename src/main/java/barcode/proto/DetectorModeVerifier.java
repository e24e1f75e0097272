package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class DetectorModeVerifier implements j1_2 {
    static final j1_2 INSTANCE = new DetectorModeVerifier();

    @Override
    public final boolean d(int number) {
        return DetectorMode.forNumber(number) != 0;
    }

    private DetectorModeVerifier() {
    }
}
