/*
 * Adapts ML Kit's BarcodeScanner to the BarcodeDetector interface. detect returns the scanner's
 * Task unchanged, so results and failures arrive through that Task's listeners rather than from
 * this call.
 */
package app.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

/**
 * BarcodeDetector over ML Kit's barcode scanner: detect runs the scanner on the image, close
 * releases it.
 */
final class ScannerDetector implements BarcodeDetector {

    private final BarcodeScanner scanner;

    ScannerDetector(BarcodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public Task detect(InputImage image) {
        return scanner.process(image);
    }

    @Override
    public void close() {
        scanner.close();
    }
}
