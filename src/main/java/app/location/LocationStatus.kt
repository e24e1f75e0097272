/*
 * Lists the outcomes of a location request. The outcomes without data are singletons, while
 * Located carries a location with an optional address and reads lat and lon from it.
 */
package app.location

import geo.Location2

/**
 * The answer to the server's location request.
 */
sealed class LocationStatus {
    object Rejected : LocationStatus()
    object ServiceDisabled : LocationStatus()
    object NoPermission : LocationStatus()
    object Timeout : LocationStatus()
    object Unavailable : LocationStatus()
    object Unknown : LocationStatus()

    class Located(val location: Location2, val address: String?) : LocationStatus() {
        val lat get() = location.latitude
        val lon get() = location.longitude
    }
}
