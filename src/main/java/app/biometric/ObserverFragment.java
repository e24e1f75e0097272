/*
 * Keeps one ActivityStateListener in a static field for FragmentActivity subclasses. setObserver
 * replaces the held observer and clearObserver drops it.
 */
package app.biometric;

import androidx.fragment.app.FragmentActivity;

import app.lifecycle.ActivityStateListener;

public abstract class ObserverFragment
        extends FragmentActivity
{
    private static ActivityStateListener observer;

    public static void clearObserver() {
        observer = null;
    }

    public static void setObserver(ActivityStateListener observer) {
        if (ObserverFragment.observer != null)
        {
            ObserverFragment.observer = null;
        }

        ObserverFragment.observer = observer;
    }
}
