/*
 * Contract for a barcode detector that runs detection on an ML Kit input image and hands back a
 * Play services Task. Because it is a lifecycle observer, close is tied to lifecycle destroy.
 */
package app.barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.mlkit.vision.common.InputImage;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface BarcodeDetector extends Closeable, LifecycleObserver {

    Task detect(InputImage image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
