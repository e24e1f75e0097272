package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

final class ChecksumVerifierStub implements i1_2 {
}
