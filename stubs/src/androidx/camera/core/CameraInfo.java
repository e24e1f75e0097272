/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

/** What a bound camera reports about itself. */
public interface CameraInfo {
    boolean hasFlashUnit();

    /** The torch state: 0 while the torch is off, 1 while it is on. */
    LiveData<Integer> getTorchState();
}
