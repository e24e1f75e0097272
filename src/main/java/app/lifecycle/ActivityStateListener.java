/*
 * Callbacks for pause and resume, each given the activity that changed.
 */
package app.lifecycle;

import android.app.Activity;

/**
 * Told when an activity of the app (app.biometric.ObserverActivity) pauses and resumes.
 */
public interface ActivityStateListener {

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
