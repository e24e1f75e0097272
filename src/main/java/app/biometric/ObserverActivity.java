/*
 * Reports pause and resume of any subclass activity to one static ActivityStateListener, shared by
 * all instances. The observer is called before the superclass lifecycle method runs. While none is
 * set, or after clearObserver, the calls are skipped.
 */
package app.biometric;

import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle.ActivityStateListener;

public abstract class ObserverActivity
        extends AppCompatActivity
{
    private static ActivityStateListener observer;

    /**
     * A null check is needed because the observer may never be set or may have been cleared.
     */
    protected @Override void onPause() {
        if (observer != null) observer.onActivityPaused(this);
        super.onPause();
    }

    protected @Override void onResume() {
        if (observer != null) observer.onActivityResumed(this);
        super.onResume();
    }

    public static void clearObserver() {
        observer = null;
    }

    /**
     * Replaces any previous observer; from then on only the new one receives callbacks.
     */
    public static void setObserver(ActivityStateListener observer) {
        if (ObserverActivity.observer != null)
        {
            ObserverActivity.observer = null;
        }

        ObserverActivity.observer = observer;
    }
}
