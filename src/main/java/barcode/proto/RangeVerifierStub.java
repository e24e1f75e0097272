/*
 * An empty zzek implementation with no fields or methods.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;

final class RangeVerifierStub implements zzek {
}
