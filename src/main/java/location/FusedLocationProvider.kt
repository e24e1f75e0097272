/*
 * Supplies device locations from the fused location client in two forms: a continuous flow and a
 * single suspended reading. Both paths use the same request from buildRequest and receive their
 * callbacks on the main looper. Each path unregisters its callback when it finishes: the flow does
 * so when collection ends, and the single reading does so on its first location or on
 * cancellation.
 */
package location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import locationapi.LocationProvider
import geo.Accuracy
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FusedLocationProvider(context: Context) : LocationProvider {
    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Location callbacks run on the main thread.
     */
    private val looper: Looper = Looper.getMainLooper()

    override fun locationFlow(accuracy: Accuracy): Flow<Location> = callbackFlow {
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Every location in a batch is sent; trySend returns a failure instead of
                    // suspending, so the main-thread callback never blocks.
                    locationResult.locations.forEach { location ->
                        trySend(location)
                    }
                }
            }
            client.requestLocationUpdates(buildRequest(accuracy), callback, looper)
            // Also emit the last known location, if there is one
            client.lastLocation.addOnSuccessListener { l ->
                l?.let { location ->
                    trySend(location)
                }
            }
            // Keeps the flow open until the collector stops, then removes the callback so updates
            // cease.
            awaitClose { client.removeLocationUpdates(callback) }
        }

    override suspend fun getCurrentLocation(accuracy: Accuracy): Location = suspendCancellableCoroutine { cont ->
            val callback = object : LocationCallback() {
                // Only the first received location resumes the continuation
                private var resumed = false
                override fun onLocationResult(locationResult: LocationResult) {
                    val location = locationResult.locations.firstOrNull()
                    // Guards against a second delivery arriving before removal takes effect, since
                    // resuming a continuation twice throws.
                    if (location != null && !resumed) {
                        resumed = true
                        cont.resume(location)
                        client.removeLocationUpdates(this)
                    }
                }
            }
            try {
                client.requestLocationUpdates(buildRequest(accuracy), callback, looper)
                // Covers the case where the caller is cancelled before any location arrives.
                cont.invokeOnCancellation { client.removeLocationUpdates(callback) }
            } catch (e: Exception) {
                // A failure to register, such as a missing location permission, is rethrown to the
                // caller.
                cont.resumeWithException(e)
            }
        }

    private fun buildRequest(accuracy: Accuracy): LocationRequest {
        // Asks for a fix every second, reported even when the device has not moved.
        val builder = LocationRequest.create()
            .setInterval(1000)
            .setSmallestDisplacement(0f)
            .setFastestInterval(1000)
        builder.setPriority(when (accuracy) {
            Accuracy.BEST -> 100
            Accuracy.LOW -> 104
        })
        return builder
    }
}
