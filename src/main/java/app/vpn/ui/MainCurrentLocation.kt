package app.vpn.ui

/** The location block of the main screen. */
sealed class MainCurrentLocation {
    /** Location is allowed and on, no fix yet. */
    object Idle : MainCurrentLocation()

    /** Location is blocked: each true flag names what blocks it. */
    data class Status(
        val permissionRequired: Boolean,
        val locationServiceRequired: Boolean
    ) : MainCurrentLocation()

    /** A fix, with the place name once one is resolved; [time] is when the fix was shown. */
    data class Location(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Double,
        val speed: Int,
        val place: String?,
        val time: Long = System.currentTimeMillis()
    ) : MainCurrentLocation()
}
