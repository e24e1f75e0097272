/*
 * Turns a location source's GPS and network fixes, NMEA sentences and optional accelerometer
 * samples into a flow of filtered coordinates through one LocationFilter. When the flow is
 * collected, it waits briefly, sets the filter's interval and starts it, then launches a collector
 * that sends each upstream item to the matching filter method. The filter's listener pushes its
 * output into the flow. When collection ends, the upstream collector is cancelled, the sensor is
 * released, the stop time is recorded and the listener is cleared. The same filter instance serves
 * every collection of the flow.
 */
package app.location2

import location2.CoordinateData
import app.location.GpsData
import app.location.NmeaData
import app.location.ProviderType
import app.location3.LocationSource
import app.sensor.MotionListener
import geo.Priority
import logging.AppLogger
import logging.Logs as TimeProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LocationTracker internal constructor(
    private val locationManager: LocationSource,
    private val sensorSource: MotionListener?,
    d: Double = 30.0
) {
    private val filter = LocationFilter(d)

    internal fun observeLocations(accuracy: Priority, sampleRate: Long): Flow<CoordinateData> = callbackFlow {
        delay(100L)
        // sampleRate is read as seconds, so a value of 5 gives a five-second interval.
        filter.setInterval(sampleRate.seconds)
        filter.start()

        val jobListener = launch {
            // Only the upstream flow runs on Dispatchers.Default; the filter calls below run in
            // the callbackFlow's own scope.
            locationManager.observeLocations(accuracy).flowOn(Dispatchers.Default).collect {
                if (it is GpsData) {
                    try {
                        val location = it.location
                        // feed the fix into the filter according to where it came from
                        when (it.providerType) {
                            ProviderType.GPS -> filter.addGpsLocation(location.timestamp, location.lat, location.lon, location.altitude, location.accuracy, it.speed, location.bearing, false)
                            // Network fixes carry no altitude, speed or bearing.
                            ProviderType.NETWORK -> filter.addNetworkLocation(location.timestamp, location.lat, location.lon, location.accuracy, false)
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // A failing item is logged and dropped, so one bad fix does not end the
                        // flow.
                        AppLogger.e("fail PlatformSpecificApi [data=$it]")
                        AppLogger.e("  stacktrace: ${e.stackTraceToString()}")
                    }
                } else if (it is NmeaData) {
                    try {
                        filter.addNmea(it.timestamp, it.nmea)
                    } catch (e: Exception) {
                        AppLogger.e("fail PlatformSpecificNmea [t=${it.timestamp};nmea=${it.nmea}]")
                        AppLogger.e("  stacktrace: ${e.stackTraceToString()}")
                    }
                }
            }
        }

        // trySend does not suspend; if the channel is full or closed, the output is dropped.
        filter.setListener { trySend(it) }

        // Motion samples are stamped with the current time at arrival.
        sensorSource?.setListener { accX, accY, accZ ->
            filter.addMotionSample(TimeProvider.now(), accX, accY, accZ)
        }

        // Runs when the collector cancels or the channel closes.
        awaitClose {
            jobListener.cancel()
            sensorSource?.release()
            timestamp = TimeProvider.now()
            filter.setListener(null)
        }
    }

    // when location observation was last stopped
    private var timestamp = 0L
}
