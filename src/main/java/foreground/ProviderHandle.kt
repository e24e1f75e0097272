/*
 * start and stop forward straight to ForegroundManager, so they belong in pairs around serving one
 * request.
 */
package foreground

import services.ForegroundManager

/** Adds location to the running foreground service's type while one location request is served. */
class ProviderHandle(private val foregroundManager: ForegroundManager) {
    fun start() = foregroundManager.startLocationType()

    fun stop() = foregroundManager.stopLocationType()
}
