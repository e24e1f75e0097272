/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Controls of a bound camera. */
public interface CameraControl {
    /**
     * Switches the torch on or off. The future fails when the camera has no flash unit or is no
     * longer bound.
     */
    ListenableFuture<Void> enableTorch(boolean torch);
}
