/*
 * Copies each value from the platform Location once, at construction, so later changes to that
 * Location do not show; the float fields widen to double exactly.
 */
package geo

import android.location.Location

/**
 * A platform fix read once into a Location2.
 */
class LocationRequest2(location: Location) : Location2 {
    override val dt = location.time
    override val latitude = location.latitude
    override val longitude = location.longitude
    override val accuracy = location.accuracy.toDouble()
    override val speed = location.speed.toDouble()
    override val heading = location.bearing.toDouble()
    /**
     * Always null, since a platform fix holds no parking information.
     */
    override val parking: Boolean? = null

    /**
     * Speed, heading and parking are left out of the text.
     */
    override fun toString() = "LocationRequest2[dt=$dt, latitude=$latitude, longitude=$longitude, accuracy=$accuracy]"
}
