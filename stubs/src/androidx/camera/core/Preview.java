/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

/** The use case that shows the camera's stream on a surface. */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    /**
     * Sets where the preview stream is drawn. The stand-in camera streams nothing, so the provider
     * is kept but never asked for a surface.
     */
    public synchronized void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // There is no main-thread check here, whereas CameraX requires this call on the main
        // thread.
        this.surfaceProvider = surfaceProvider;
    }

    public synchronized SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Supplies surfaces for a Preview's stream. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Builder() {
        }

        public Preview build() {
            return new Preview();
        }
    }
}
