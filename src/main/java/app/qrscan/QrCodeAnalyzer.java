package app.qrscan;

import C4.a_2;

import J8.p_2;

import K8.s_2;

import android.graphics.Bitmap;
import android.media.Image;

import com.quanovik.android.qrcodescanner.QrScanFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import w8.r;

import x.E_2;
import x.O_2;

/**
 * Scans camera frames and bitmaps. It reports the first barcode's a() value, or null, through
 * resultCallback.
 */
public final class QrCodeAnalyzer implements E_2.a_2 {
    private final p_2 resultCallback;

    public QrCodeAnalyzer(p_2 qrCodeResult) {
        super();
        s_2.f(qrCodeResult, "qrCodeResult");
        this.resultCallback = qrCodeResult;
    }

    private final void scanImage(a_2 image, boolean fromBitmap, J8.a_2 onComplete) {
        // The listener runs on both success and failure of the scan task.
        A4.d_2.a().v0(image).b(task -> scanImage$lambda$0(onComplete, this, fromBitmap, task));
    }

    private static final void scanImage$lambda$0(J8.a_2 onComplete, QrCodeAnalyzer this$0, boolean fromBitmap, c3.j_2 listResult) {
        s_2.f(this$0, "this$0");
        // For camera frames this closes the ImageProxy before logging and the callback run. Bitmap
        // scans pass null.
        if (onComplete != null) {
            onComplete.s();
        }

        ScanLogger logger = QrScanFragment.Companion.getLogger();
        if (logger != null) {
            boolean successful = listResult.p();
            Iterable results = (Iterable)listResult.m();
            s_2.e(results, "listResult.result");
            Collection values = new ArrayList(r.t(results, 10));

            for (A4.a_2 barcode : (Iterable<A4.a_2>) results) {
                values.add(barcode.a());
            }

            logger.log("QRCodeScanner", "ImageAnalysis::on scan complete: successful=" + successful + "; result=" + values);
        }

        Exception exception = listResult.l();
        if (exception != null) {
            logger = QrScanFragment.Companion.getLogger();
            if (logger != null) {
                logger.log("QRCodeScanner", "ImageAnalysis::on scan complete: fail. Exception: " + exception);
            }
        }

        String text = null;
        String scannedText;
        // Only the first detected barcode is reported and any others are ignored. An empty list or
        // a failed task yields null.
        if (listResult.p() && ((List)listResult.m()).size() > 0) {
            A4.a_2 barcode = (A4.a_2)((List)listResult.m()).get(0);
            // A null first element also yields null.
            if (barcode != null) {
                text = barcode.a();
            }

            scannedText = text;
        } else {
            Exception failure = listResult.l();
            if (failure != null) {
                failure.printStackTrace();
            }

            scannedText = null;
        }

        // fromBitmap is true for analyzeBitmap and false for camera frames.
        this$0.resultCallback.F(scannedText, fromBitmap);
    }

    @Override
    public void a(O_2 imageProxy) {
        s_2.f(imageProxy, "imageProxy");
        Image mediaImage = imageProxy.g0();
        // A frame without a media Image is skipped, so no scan or callback happens for it.
        if (mediaImage != null) {
            a_2 image = a_2.b(mediaImage, imageProxy.D().a());
            s_2.e(image, "fromMediaImage(image, im…mageInfo.rotationDegrees)");
            ScanLogger logger = QrScanFragment.Companion.getLogger();
            if (logger != null) {
                logger.log("QRCodeScanner", "ImageAnalysis::start scan camera...");
            }

            // The frame stays open while scanning and is closed only when the task completes.
            scanImage(image, false, new ImageCloser(imageProxy));
        }
    }

    public final void analyzeBitmap(Bitmap bitmap) {
        s_2.f(bitmap, "image");
        // A rotation of 0 treats the bitmap as upright.
        a_2 image = a_2.a(bitmap, 0);
        s_2.e(image, "fromBitmap(image, 0)");
        ScanLogger logger = QrScanFragment.Companion.getLogger();
        if (logger != null) {
            logger.log("QRCodeScanner", "ImageAnalysis::start scan image...");
        }

        scanImage(image, true, null);
    }
}
