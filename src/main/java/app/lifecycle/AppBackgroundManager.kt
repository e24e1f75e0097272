/*
 * Turns activity lifecycle callbacks into app-wide background and foreground notices, and
 * registers itself with the application when constructed. A pause starts a 500 ms timer that the
 * next resume cancels, so moving between activities reports nothing. Staying paused past the delay
 * reports background. firstLaunch marks the app as backgrounded, so only the first resume after
 * that reports foreground.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppBackgroundManager(application: Application) :
    ActivityLifecycleCallbacks {


    interface Listener {
        fun onBackground()
        fun onForeground()
    }

    private val listeners = mutableListOf<Listener>()
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    private fun notifyBackground() {
        // Each listener gets its own try, so one that throws does not stop the rest; the exception
        // is discarded.
        listeners.forEach {
            try {
                it.onBackground()
            } catch (e: Exception) {

            }
        }
    }

    private fun notifyForeground() {
        listeners.forEach {
            try {
                it.onForeground()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * True at start and after background is reported, so the next resume reports foreground.
     */
    private var firstLaunch = true
    private var pauseJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        pauseJob?.cancel()
        if (firstLaunch) {
            firstLaunch = false
            notifyForeground()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if(!firstLaunch) {
            // Only one timer runs at a time, and a pause while it is pending does not restart it.
            if (pauseJob?.isActive != true) {
                // Runs on Dispatchers.Default, so onBackground is called off the main thread,
                // unlike onForeground.
                pauseJob = scope.launch {
                    delay(500)
                    firstLaunch = true
                    notifyBackground()
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    companion object {}

    init {
        application.registerActivityLifecycleCallbacks(this)
    }
}
