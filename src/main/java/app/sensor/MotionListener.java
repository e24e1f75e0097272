/*
 * Interface for a source of x, y, z float values delivered to a Callback, with a release method.
 */
package app.sensor;

public interface MotionListener {
    interface Callback {
        void onValues(float x, float y, float z);
    }

    void setListener(Callback callback);
    void release();
}
