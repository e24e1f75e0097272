/*
 * Holds one provider fix with its speed and provider type. Fix is a plain class, so two fixes are
 * equal only when they are the same object. toString leaves out altitude, bearing and speed.
 */
package app.location

/**
 * A fix from a location provider, as the tracker's filter takes it.
 */
class GpsData(val location: Fix, val speed: Double, val providerType: ProviderType) {
    class Fix(
        val timestamp: Long,
        val lat: Double,
        val lon: Double,
        val altitude: Double,
        val accuracy: Double,
        val bearing: Double,
    )

    override fun toString() = "GpsData[t=${location.timestamp}, lat=${location.lat}, lon=${location.lon}, acc=${location.accuracy}, $providerType]"
}
