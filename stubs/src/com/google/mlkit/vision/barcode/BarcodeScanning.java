/*
 * Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the real one decodes in Android native code (libbarhopper,
 * or a Google Play services module), which cannot run on the JVM. This stand-in hands the decoding
 * to ZXing (com.google.zxing:core), which does it on the JVM. Only the members the app calls.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Entry point to the barcode scanner. */
public class BarcodeScanning {
    /** Scans run here, off the caller's thread, as ML Kit's own thread pool runs them. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode-scanning");
        thread.setDaemon(true);
        return thread;
    });

    private BarcodeScanning() {
    }

    /** A scanner for every format ZXing reads (ML Kit's default scans all formats too). */
    public static BarcodeScanner getClient() {
        return new ZxingScanner();
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private volatile boolean closed;

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("This scanner is already closed"));
            }
            return Tasks.call(WORKER, () -> scan(image));
        }

        @Override
        public void close() {
            closed = true;
        }

        private static List<Barcode> scan(InputImage image) {
            // A barcode reads the same at any rotation, so the image's rotation is not applied.
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminance(image)));
                // Gives at most one barcode, the one ZXing decodes. ML Kit returns every barcode
                // it finds in the image.
                return Collections.singletonList(new Barcode(new MultiFormatReader().decode(bitmap).getText()));
            } catch (ReaderException notFound) {
                return Collections.emptyList();
            }
        }

        /** The image's brightness: a bitmap's pixels, else the Y plane of a YUV image. */
        private static LuminanceSource luminance(InputImage image) {
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap bitmap = image.getBitmapInternal();
            if (bitmap != null) {
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                return new RGBLuminanceSource(width, height, pixels);
            }
            byte[] y = new byte[width * height];
            Image media = image.getMediaImage();
            if (media != null) {
                Image.Plane plane = media.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        y[row * width + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
                    }
                }
            } else {
                // NV21 and YV12 both start with the full Y plane.
                image.getByteBuffer().duplicate().get(y);
            }
            return new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false);
        }
    }
}
