/*
 * Registers one fixed SensorEventListener with the accelerometer and forwards the three axis
 * values of each reading to the current callback. setListener releases first, so at most one
 * registration exists, and setListener(null) leaves nothing registered.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The accelerometer as a MotionListener: readings flow while a callback is set, until release.
 */
public final class SensorSource implements MotionListener {
    private final SensorManager sensorManager;
    private Callback callback;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Reads the field once, so a release running meanwhile cannot clear the callback
            // between the check and the call.
            Callback current = callback;
            if (current != null) {
                current.onValues(event.values[0], event.values[1], event.values[2]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorSource(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void setListener(Callback callback) {
        release();
        this.callback = callback;
        // On a device with no accelerometer, the callback is stored but never called.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (callback != null && accelerometer != null) {
            sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void release() {
        sensorManager.unregisterListener(listener);
        callback = null;
    }
}
