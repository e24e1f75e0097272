package app.location5

import android.location.LocationManager

/**
 * Before API 24: location updates only, no NMEA.
 */
internal class LocationApiLegacy(locationManager: LocationManager) : LocationApi(locationManager)
