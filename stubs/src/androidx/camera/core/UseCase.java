/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

/**
 * Base of the use cases that a camera provider binds to a lifecycle (Preview, ImageAnalysis).
 */
public abstract class UseCase {
    UseCase() {
    }
}
