/*
 * Stand-in for CameraX (androidx.camera), which no package registry here serves; the camera is a
 * device. Only the classes and members that the app calls are written, from those callers.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

/**
 * The view that shows a Preview's stream. The stand-in camera streams nothing and never asks for a
 * surface, so the view stays empty.
 */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = this::onSurfaceRequested;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The provider to hand to Preview.setSurfaceProvider. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        // There is no main-thread check here, whereas CameraX's PreviewView requires this call on
        // the main thread.
        return surfaceProvider;
    }

    private void onSurfaceRequested(SurfaceRequest request) {
        // Nothing to draw into: with no stream there is no surface to set up.
    }
}
