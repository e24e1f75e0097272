/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

import android.media.Image;

/**
 * One frame handed to an ImageAnalysis.Analyzer. The analyzer must close it when done with it.
 * The stand-in camera produces no frames: a frame reaches an analyzer only when a caller builds an
 * ImageProxy and passes it to Analyzer.analyze itself.
 */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    /** The frame's media image, or null when the frame is not backed by one. */
    Image getImage();

    ImageInfo getImageInfo();
}
