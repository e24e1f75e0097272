/*
 * Stand-in for ML Kit's barcode scanner (see com.google.mlkit.vision.barcode.BarcodeScanner): the
 * decoding is ZXing's, on the JVM. Only the members the app calls.
 */
package com.google.mlkit.vision.barcode.common;

/** One barcode found in an image. */
public class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's value as it is encoded, or null when it is not text. */
    public String getRawValue() {
        return rawValue;
    }
}
