/*
 * Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the real one decodes in Android native code (libbarhopper,
 * or a Google Play services module), which cannot run on the JVM. This stand-in hands the decoding
 * to ZXing (com.google.zxing:core), which does it on the JVM. Only the members the app calls.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/** Finds barcodes in images. */
public interface BarcodeScanner extends Closeable {
    /**
     * Scans the image off the calling thread; the task gets the barcodes found (an empty list when
     * there are none). The image must stay valid until the task completes.
     */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
