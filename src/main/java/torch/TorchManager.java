/*
 * Each flash looks up the camera again, switches its torch on and posts the switch-off to a
 * main-looper handler. CameraAccessException is logged and swallowed, so flashing never throws it.
 */
package torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Flashes the camera's torch, on the first camera that has a flash unit.
 */
public final class TorchManager {
    /**
     * Half a second; AlertNotifierTest sees the torch off after idling the looper for one second.
     */
    private static final long FLASH_MILLIS = 500;
    private final CameraManager cameraManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TorchManager(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    // Turns the torch on and off again after FLASH_MILLIS; without a flash unit nothing happens.
    public final void flash() {
        final String cameraId = findTorchCamera();
        if (cameraId == null) {
            return;
        }
        setTorch(cameraId, true);
        // Two quick flashes post two switch-offs, so the first one ends the torch early for the
        // second.
        this.handler.postDelayed(() -> setTorch(cameraId, false), FLASH_MILLIS);
    }

    private String findTorchCamera() {
        try {
            for (String id : this.cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic as no flash.
                if (Boolean.TRUE.equals(this.cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            // An access error ends the search with null, so flash then does nothing.
            Log.w("TorchManager", e);
        }
        return null;
    }

    private void setTorch(String cameraId, boolean on) {
        try {
            this.cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            Log.w("TorchManager", e);
        }
    }
}
