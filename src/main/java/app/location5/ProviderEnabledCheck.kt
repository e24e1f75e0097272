/*
 * Two small adapters over LocationManager: isEnabled turns the provider query into a plain
 * boolean, and CallbackLocationListener routes every fix to one lambda.
 */
package app.location5

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

internal object ProviderEnabledCheck {
    /**
     * An absent provider or a failing query counts as disabled.
     */
    fun isEnabled(locationManager: LocationManager, provider: String): Boolean =
        try {
            locationManager.isProviderEnabled(provider)
        } catch (e: Exception) {
            false
        }

    /**
     * Hands every fix, and every fix of a batch, to onLocation.
     */
    class CallbackLocationListener(private val onLocation: (Location) -> Unit) : LocationListener {
        override fun onLocationChanged(location: Location) {
            onLocation(location)
        }

        /**
         * A batch is unpacked in list order; an empty list calls nothing.
         */
        override fun onLocationChanged(locations: List<Location>) {
            locations.forEach(onLocation)
        }

        /**
         * The provider and status callbacks do nothing, so only fixes reach onLocation.
         */
        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
    }
}
