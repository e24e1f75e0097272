/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.core;

/** Chooses a camera by the direction its lens faces. */
public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final Integer lensFacing;

    CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** Whether a camera whose lens faces the given way satisfies this selector. */
    public boolean accepts(int cameraLensFacing) {
        return lensFacing == null || lensFacing == cameraLensFacing;
    }

    public static final class Builder {
        private Integer lensFacing;

        public Builder() {
        }

        public Builder requireLensFacing(int lensFacing) {
            // A second call replaces the first here, whereas CameraX adds one lens-facing filter
            // per call, so a camera must then pass every filter given.
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
