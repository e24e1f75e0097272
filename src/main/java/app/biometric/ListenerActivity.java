/*
 * Keeps one ActivityStateListener in a static field shared by every subclass. setListener replaces
 * whatever was held, and clearListener drops it.
 */
package app.biometric;

import android.app.Activity;

import app.lifecycle.ActivityStateListener;

public abstract class ListenerActivity extends Activity {

    /**
     * Static, so the listener set last is the one every subclass instance sees.
     */
    private static ActivityStateListener listener;

    public static void clearListener() {
        listener = null;
    }

    public static void setListener(ActivityStateListener listener) {
        if (ListenerActivity.listener != null)
        {
            ListenerActivity.listener = null;
        }

        ListenerActivity.listener = listener;
    }
}
