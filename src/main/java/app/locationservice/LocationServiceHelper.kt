/*
 * Reads the device-wide location switch through LocationManagerCompat and either runs onEnabled
 * right away or opens the location settings screen. Nothing is called on return from settings, so
 * onEnabled runs only for a call made while location is already on.
 */
package app.locationservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat

/** Brings the user to switch location services on. */
class LocationServiceHelper(private val activity: Activity) {

    /** Calls [onEnabled] when location services are already on; otherwise opens their system settings. */
    fun requestEnable(onEnabled: () -> Unit) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (LocationManagerCompat.isLocationEnabled(manager)) {
            onEnabled()
        } else {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
