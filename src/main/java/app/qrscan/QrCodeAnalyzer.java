/*
 * Scans camera frames and bitmaps for barcodes with the ML Kit client and reports the first
 * barcode's raw text, or null, to the callback. A flag passed alongside tells whether the input
 * was a bitmap. analyze and analyzeBitmap each build an InputImage and go through scanImage. Its
 * completion listener first runs the optional onComplete hook, then logs through the fragment's
 * logger if one is set, then invokes the callback.
 */
package app.qrscan;

import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.media.Image;

import com.quanovik.android.qrcodescanner.QrScanFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class QrCodeAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Receives the scanned text or null, plus true when the image came from analyzeBitmap.
     */
    private final Function2 resultCallback;

    public QrCodeAnalyzer(Function2 qrCodeResult) {
        super();
        Intrinsics.checkNotNullParameter(qrCodeResult, "qrCodeResult");
        this.resultCallback = qrCodeResult;
    }

    private final void scanImage(InputImage image, boolean fromBitmap, kotlin.jvm.functions.Function0 onComplete) {
        // The listener runs on both success and failure of the task.
        com.google.mlkit.vision.barcode.BarcodeScanning.getClient().process(image).addOnCompleteListener(task -> scanImage$lambda$0(onComplete, this, fromBitmap, task));
    }

    private static final void scanImage$lambda$0(kotlin.jvm.functions.Function0 onComplete, QrCodeAnalyzer this$0, boolean fromBitmap, com.google.android.gms.tasks.Task listResult) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Runs first, so a camera frame is closed even when the scan failed or the code below
        // throws.
        if (onComplete != null) {
            onComplete.invoke();
        }

        ScanLogger logger = QrScanFragment.Companion.getLogger();
        if (logger != null) {
            boolean successful = listResult.isSuccessful();
            // A failed task logs an empty result list instead of calling getResult.
            Iterable results = successful ? (Iterable)listResult.getResult() : new ArrayList();
            Intrinsics.checkNotNullExpressionValue(results, "listResult.result");
            Collection values = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));

            for (com.google.mlkit.vision.barcode.common.Barcode barcode : (Iterable<com.google.mlkit.vision.barcode.common.Barcode>) results) {
                values.add(barcode.getRawValue());
            }

            logger.log("QRCodeScanner", "ImageAnalysis::on scan complete: successful=" + successful + "; result=" + values);
        }

        Exception exception = listResult.getException();
        if (exception != null) {
            logger = QrScanFragment.Companion.getLogger();
            if (logger != null) {
                logger.log("QRCodeScanner", "ImageAnalysis::on scan complete: fail. Exception: " + exception);
            }
        }

        String text = null;
        String scannedText;
        // Only the first detected barcode is used: with two codes in view, element 0's raw value
        // is reported and the other is ignored. An empty or failed result yields null.
        if (listResult.isSuccessful() && ((List)listResult.getResult()).size() > 0) {
            com.google.mlkit.vision.barcode.common.Barcode barcode = (com.google.mlkit.vision.barcode.common.Barcode)((List)listResult.getResult()).get(0);
            if (barcode != null) {
                text = barcode.getRawValue();
            }

            scannedText = text;
        } else {
            Exception failure = listResult.getException();
            if (failure != null) {
                failure.printStackTrace();
            }

            scannedText = null;
        }

        this$0.resultCallback.invoke(scannedText, fromBitmap);
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        Intrinsics.checkNotNullParameter(imageProxy, "imageProxy");
        Image mediaImage = imageProxy.getImage();
        // Without a media image nothing is scanned and the frame is closed here, since ImageCloser
        // only runs from the scan listener.
        if (mediaImage != null) {
            InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            Intrinsics.checkNotNullExpressionValue(image, "fromMediaImage(image, im…mageInfo.rotationDegrees)");
            ScanLogger logger = QrScanFragment.Companion.getLogger();
            if (logger != null) {
                logger.log("QRCodeScanner", "ImageAnalysis::start scan camera...");
            }

            scanImage(image, false, new ImageCloser(imageProxy));
        } else {
            imageProxy.close();
        }
    }

    public final void analyzeBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "image");
        // Uses rotation 0 and no completion hook, because a bitmap has no ImageProxy to release;
        // fromBitmap=true tells the callback the source.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        Intrinsics.checkNotNullExpressionValue(image, "fromBitmap(image, 0)");
        ScanLogger logger = QrScanFragment.Companion.getLogger();
        if (logger != null) {
            logger.log("QRCodeScanner", "ImageAnalysis::start scan image...");
        }

        scanImage(image, true, null);
    }
}
