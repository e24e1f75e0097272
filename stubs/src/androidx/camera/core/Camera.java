/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

/** A camera that use cases were bound to, as handed back by the camera provider. */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
