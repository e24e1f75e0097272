/*
 * A thin wrapper: each call goes straight to ForegroundManager, and the class keeps no state of
 * its own.
 */
package location

import services.ForegroundManager

/** Keeps the app's background work alive: start and stop run the foreground service. */
class LocationSubscription(private val foregroundManager: ForegroundManager) {
    fun start() = foregroundManager.start()

    fun stop() = foregroundManager.stop()
}
