/*
 * Feeds fixes from three entry points into process(), which applies the filters in order, then the
 * stop rule, then the interval. The filters share their caches with this class through
 * FilterCaches, so start() must run before each run to clear them along with the send state. NMEA
 * input carries state: a GGA sentence sets the satellites, HDOP and altitude that the following
 * RMC fixes use.
 */
package app.location2

import location2.CoordinateData
import location2.CoordinateData.CoordinateSource
import location2.CoordinateData.SourceType
import parking.filter.AccuracyFilter
import parking.filter.CoordinateFilter
import parking.filter.SpeedLimitFilter
import parking.filter.StationaryFilter
import parking.filter.StopDetector
import parking.filter.ValidityFilter
import kotlin.time.Duration

/**
 * Builds fixes from location updates and NMEA sentences, runs them through the filter chain and
 * hands the survivors to the listener, at most one per interval. While stopped, the fix pinned to
 * the parking place is passed once.
 */
internal class LocationFilter(maxAccuracy: Double) {
    private val caches = FilterCaches()
    /**
     * Order matters here. all() stops at the first rejection, so later filters neither see nor
     * record a rejected fix.
     */
    private val filters: List<CoordinateFilter> = listOf(
        ValidityFilter(false),
        AccuracyFilter(MIN_SATELLITES, maxAccuracy, MAX_AGE_MS),
        SpeedLimitFilter(MAX_ACCELERATION, caches.speed),
        StationaryFilter(MAX_BEARING_CHANGE, MIN_DURATION_MS, MIN_SPEED, caches.stationary),
        StopDetector(HISTORY_WINDOW_MS, SPREAD_THRESHOLD, COORD_WINDOW_MS, DRIFT_THRESHOLD, caches.general, caches.stop),
    )

    /**
     * Volatile so that a listener set on one thread is seen by the thread that calls process().
     */
    @Volatile
    private var listener: ((CoordinateData) -> Unit)? = null
    /**
     * Stays 0 until setInterval is called. Every surviving fix then passes unless its timestamp is
     * older than the last one sent.
     */
    private var intervalMs = 0L
    private var lastSent: Long? = null
    /**
     * True once a fixed fix has gone out during the current stop; reset when motion resumes.
     */
    private var stopSent = false

    // From the last GGA sentence, used by the next RMC fix.
    private var satellites: Int? = null
    private var hdop: Double? = null
    private var altitude = 0.0

    fun setInterval(interval: Duration) {
        intervalMs = interval.inWholeMilliseconds
    }

    fun setListener(listener: ((CoordinateData) -> Unit)?) {
        this.listener = listener
    }

    fun start() {
        caches.clear()
        lastSent = null
        stopSent = false
        satellites = null
        hdop = null
    }

    fun addMotionSample(time: Long, x: Float, y: Float, z: Float) {
        // Acceleration goes straight into the stop detector's buffer, not through the filters.
        caches.stop.addAcceleration(StopDetector.StopDetectorBuffer.AccelerationSample(time, x.toDouble(), y.toDouble(), z.toDouble()))
    }

    fun addGpsLocation(time: Long, lat: Double, lon: Double, altitude: Double, accuracy: Double, speed: Double, bearing: Double, fixed: Boolean) {
        process(CoordinateData(time, lat, lon, altitude, accuracy, null, speed, CoordinateSource.LOCATION_API, bearing, fixed, SourceType.GPS, false))
    }

    fun addNetworkLocation(time: Long, lat: Double, lon: Double, accuracy: Double, fixed: Boolean) {
        // Network fixes have no altitude, speed or bearing, so these are given as 0.0, and the
        // satellite count as unknown.
        process(CoordinateData(time, lat, lon, 0.0, accuracy, null, 0.0, CoordinateSource.WIFI_CELL, 0.0, fixed, SourceType.UNKNOWN, false))
    }

    /**
     * GGA gives satellites, HDOP and altitude; RMC gives the fix. A fix RMC marks void gets
     * SourceType.NONE, which the validity filter drops.
     */
    fun addNmea(time: Long, nmea: String) {
        // Drops the checksum after '*' without verifying it, then splits the rest at commas.
        val fields = nmea.trim().substringBefore('*').split(',')
        val head = fields[0]
        // Only six-character heads such as $GPRMC pass. The last three letters pick the sentence
        // type, and the two before them are the talker.
        if (head.length != 6 || head[0] != '$') return
        when (head.substring(3)) {
            "GGA" -> {
                satellites = fields.getOrNull(7)?.toIntOrNull()
                hdop = fields.getOrNull(8)?.toDoubleOrNull()
                // Unreadable fields give null, or 0.0 for altitude, and these values stay until
                // the next GGA.
                altitude = fields.getOrNull(9)?.toDoubleOrNull() ?: 0.0
            }
            "RMC" -> {
                // A missing or unreadable coordinate drops the whole sentence.
                val lat = degrees(fields.getOrNull(3), fields.getOrNull(4)) ?: return
                val lon = degrees(fields.getOrNull(5), fields.getOrNull(6)) ?: return
                // Converts knots to m/s: 10 knots gives 5.14444 m/s.
                val speed = (fields.getOrNull(7)?.toDoubleOrNull() ?: 0.0) * KNOT
                val course = fields.getOrNull(8)?.toDoubleOrNull() ?: 0.0
                // Status "A" takes the type from the talker, so GN gives MULTI; any other status
                // gives NONE.
                val type = if (fields.getOrNull(2) == "A") talker(head.substring(1, 3)) else SourceType.NONE
                // An HDOP of 1.2 gives 6.0 m. Before any GGA with an HDOP, the accuracy is
                // Double.MAX_VALUE.
                val accuracy = hdop?.let { it * UERE } ?: Double.MAX_VALUE
                process(CoordinateData(time, lat, lon, altitude, accuracy, satellites, speed, CoordinateSource.NMEA, course, false, type, false))
            }
        }
    }

    private fun process(data: CoordinateData) {
        if (!filters.all { it.accept(data) }) return
        // Read once, so the checks below agree even if the stop detector changes the flag
        // meanwhile.
        val stopped = caches.general.stopped
        // While stopped, nothing more goes out after the stop's fixed fix. Moving again re-arms
        // this.
        if (!stopped) stopSent = false else if (stopSent) return
        // With a 5000 ms interval and the last send at 10000, a fix at 13000 is dropped and one at
        // 15000 passes. lastSent moves only when a fix passes.
        lastSent?.let { if (data.timestamp - it < intervalMs) return }
        lastSent = data.timestamp
        // Only a fixed fix ends the sends for a stop. Unfixed fixes keep passing, as the interval
        // allows.
        if (stopped && data.isFixed) stopSent = true
        listener?.invoke(data)
    }

    // ddmm.mmmm with its hemisphere letter, to signed degrees.
    private fun degrees(value: String?, hemisphere: String?): Double? {
        val raw = value?.toDoubleOrNull() ?: return null
        // "4807.038" gives 48 degrees plus 7.038/60, about 48.1173. S or W makes the result
        // negative.
        val whole = (raw / 100).toInt()
        val result = whole + (raw - whole * 100) / 60
        return if (hemisphere == "S" || hemisphere == "W") -result else result
    }

    /**
     * Maps the NMEA talker id to a source type. BeiDou has two ids.
     */
    private fun talker(id: String) = when (id) {
        "GP" -> SourceType.GPS
        "GL" -> SourceType.GLONASS
        "GA" -> SourceType.GALILEO
        "GB", "BD" -> SourceType.BEIDOU
        "GN" -> SourceType.MULTI
        else -> SourceType.UNKNOWN
    }

    private companion object {
        const val MIN_SATELLITES = 4
        const val MAX_AGE_MS = 10_000.0
        // m/s gained or lost per second
        const val MAX_ACCELERATION = 10.0
        const val MAX_BEARING_CHANGE = 90
        const val MIN_DURATION_MS = 200L
        const val MIN_SPEED = 1.0
        const val HISTORY_WINDOW_MS = 5_000L
        // mean absolute deviation of the acceleration, m/s²
        const val SPREAD_THRESHOLD = 0.1
        const val COORD_WINDOW_MS = 60_000L
        // 0.5 m/s, in metres per millisecond
        const val DRIFT_THRESHOLD = 0.5 / 1000
        /**
         * Metres per second in one knot.
         */
        const val KNOT = 0.514444
        // metres of error per unit of HDOP
        const val UERE = 5.0
    }
}
