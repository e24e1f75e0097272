/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

/** Metadata of one camera frame. */
public interface ImageInfo {
    /** Clockwise rotation, in degrees, that makes the frame upright. */
    int getRotationDegrees();
}
