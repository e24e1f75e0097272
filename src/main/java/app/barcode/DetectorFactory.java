/*
 * Builds a BarcodeDetector by wrapping the default ML Kit barcode scanning client in a
 * ScannerDetector.
 */
package app.barcode;

import com.google.mlkit.vision.barcode.BarcodeScanning;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public abstract class DetectorFactory {

    public static BarcodeDetector create() {
        return new ScannerDetector(BarcodeScanning.getClient());
    }
}
