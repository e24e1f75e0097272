/*
 * Zero-argument Kotlin function that closes the captured ImageProxy when invoked. QrCodeAnalyzer
 * passes it as the completion hook, so a camera frame is released once its scan finishes.
 */
package app.qrscan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.camera.core.ImageProxy;

final class ImageCloser extends Lambda implements Function0 {
    final ImageProxy imageProxy;

    ImageCloser(ImageProxy imageProxy) {
        super(0);
        this.imageProxy = imageProxy;
    }

    public final void closeImage() {
        this.imageProxy.close();
    }

    @Override
    public Object invoke() {
        this.closeImage();
        return Unit.INSTANCE;
    }
}
