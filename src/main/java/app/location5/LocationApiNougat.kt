/*
 * Adds GPS NMEA sentences to the base location stream. start runs the base registration first.
 * Then, only when the accuracy's providers include GPS, it adds an NMEA listener that is called
 * back on the main looper. unregister removes that listener before the base teardown.
 */
package app.location5

import android.annotation.SuppressLint
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import app.location.NmeaData
import geo.Priority
import kotlinx.coroutines.channels.ProducerScope

/**
 * API 24 and above: location updates, and while GPS is in use also its NMEA sentences as NmeaData.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal class LocationApiNougat(locationManager: LocationManager) : LocationApi(locationManager) {
    /**
     * Each sentence goes out as NmeaData with its timestamp; while scope is null it is dropped,
     * and trySend never suspends.
     */
    private val nmeaListener = OnNmeaMessageListener { message, timestamp -> scope?.trySend(NmeaData(timestamp, message)) }

    @SuppressLint("MissingPermission")
    override fun start(accuracy: Priority, scope: ProducerScope<Any>) {
        super.start(accuracy, scope)
        if (LocationManager.GPS_PROVIDER in providers(accuracy)) {
            locationManager.addNmeaListener(nmeaListener, Handler(Looper.getMainLooper()))
        }
    }

    override fun unregister() {
        locationManager.removeNmeaListener(nmeaListener)
        super.unregister()
    }
}
