/*
 * Registers one listener with LocationManager for the providers of a priority, and turns each
 * Location into GpsData sent to the current ProducerScope. start() sets the scope and requests
 * updates every second with no minimum distance, on the main looper. unregister() removes the
 * updates and clears the scope.
 */
package app.location5

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.location.GpsData
import app.location.ProviderType
import geo.Priority
import kotlinx.coroutines.channels.ProducerScope

/**
 * Requests location updates for a tracking priority and sends each fix to the scope as GpsData:
 * BEST uses GPS, AUTO GPS and the network, LOW the network. Disabled providers are skipped.
 */
internal abstract class LocationApi(protected val locationManager: LocationManager) {
    protected var scope: ProducerScope<Any>? = null

    /**
     * trySend does not suspend. With no scope, or with a full or closed channel, the fix is
     * dropped.
     */
    private val listener = ProviderEnabledCheck.CallbackLocationListener { scope?.trySend(toGpsData(it)) }

    @SuppressLint("MissingPermission")
    open fun start(accuracy: Priority, scope: ProducerScope<Any>) {
        this.scope = scope
        providers(accuracy)
            .filter { ProviderEnabledCheck.isEnabled(locationManager, it) }
            .forEach { locationManager.requestLocationUpdates(it, INTERVAL_MS, 0f, listener, Looper.getMainLooper()) }
    }

    open fun unregister() {
        locationManager.removeUpdates(listener)
        scope = null
    }

    protected fun providers(accuracy: Priority): List<String> = when (accuracy) {
        Priority.BEST -> listOf(LocationManager.GPS_PROVIDER)
        Priority.AUTO -> listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        Priority.LOW -> listOf(LocationManager.NETWORK_PROVIDER)
    }

    private fun toGpsData(location: Location): GpsData {
        // Any provider other than GPS and network, such as fused, maps to OTHER.
        val type = when (location.provider) {
            LocationManager.GPS_PROVIDER -> ProviderType.GPS
            LocationManager.NETWORK_PROVIDER -> ProviderType.NETWORK
            else -> ProviderType.OTHER
        }
        val fix = GpsData.Fix(
            location.time,
            location.latitude,
            location.longitude,
            location.altitude,
            location.accuracy.toDouble(),
            location.bearing.toDouble(),
        )
        return GpsData(fix, location.speed.toDouble(), type)
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
