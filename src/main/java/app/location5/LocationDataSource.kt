/*
 * Turns Android LocationManager callbacks into coroutine results, either as a stream of fixes or
 * as a single suspended fix. Each public call maps the requested accuracy to a provider: BEST maps
 * to GPS, LOW to network. Listener registration and removal are posted to the main executor, and
 * the stream or the wait is tied to the listener's lifetime. Closing the flow or cancelling the
 * coroutine unregisters the listener or cancels the request. A disabled provider makes the
 * one-shot calls fail with IllegalStateException, while the stream simply receives no live
 * updates.
 */
package app.location5

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import geo.Accuracy
import geo.Priority
import locationapi.LocationProvider

internal class LocationDataSource(context: Context) : LocationProvider {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val executor: Executor = ContextCompat.getMainExecutor(context)

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun locationFlow(accuracy: Accuracy): Flow<Location> {
        return callbackFlow {
            // The listener is handed this producer's trySend, so whatever it forwards goes
            // straight into the flow without suspending.
            val listener = ProviderEnabledCheck.CallbackLocationListener(::trySend)
            val provider = when (accuracy) {
                Accuracy.BEST -> LocationManager.GPS_PROVIDER
                Accuracy.LOW -> LocationManager.NETWORK_PROVIDER
            }

            // Both tasks are queued on the same executor, so registration runs before the cached
            // fix is sent. If the provider is disabled, only that cached fix, if any, reaches the
            // collector.
            executor.execute { requestUpdates(provider, listener) }
            executor.execute { sendLastKnownLocation(this) }

            // awaitClose keeps the flow open until the collector cancels. Only then is removal
            // posted, so updates stop when collection ends.
            awaitClose { executor.execute { removeLocationUpdates(listener) } }
        }
    }

    override suspend fun getCurrentLocation(accuracy: Accuracy): Location {
        // As in locationFlow, BEST uses GPS and LOW uses the network provider.
        val provider = if (accuracy == Accuracy.LOW) LocationManager.NETWORK_PROVIDER else LocationManager.GPS_PROVIDER
        // API 30 and newer use the platform's single-fix request. Older versions use a regular
        // update listener that stops itself after the first fix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return requestCurrentLocation(provider)
        }

        return suspendCancellableCoroutine { cont ->
            // Listener removal always runs on the executor
            val removeListener: (LocationListener) -> Unit = { listenerObject ->
                executor.execute { removeLocationUpdates(listenerObject) }
            }
            val listener = OneShotLocationListener(cont, removeListener)
            // Covers cancellation before the first fix, for example when a timeout fires while GPS
            // is still searching.
            cont.invokeOnCancellation { removeListener(listener) }
            executor.execute {
                if (ProviderEnabledCheck.isEnabled(locationManager, provider)) {
                    // Asks for fixes at most once per second. The first fix resumes the
                    // coroutine and removes the listener.
                    locationManager.requestLocationUpdates(
                        provider, 1000, 0f, listener
                    )
                } else {
                    // Fails immediately instead of waiting for a fix that would never come.
                    cont.resumeWithException(IllegalStateException("$provider provider is disabled"))
                }
            }
        }
    }

    /**
     * LocationApiNougat is chosen from API 24, and LocationApiLegacy below that. Either one
     * receives the priority and this producer scope. start runs in the collector's context, while
     * unregister is posted to the executor.
     */
    fun observeLocation(accuracy: Priority): Flow<Any> =
        callbackFlow {
            val api: LocationApi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                LocationApiNougat(locationManager) else LocationApiLegacy(locationManager)
            api.start(accuracy, this)
            awaitClose { executor.execute { api.unregister() } }
        }

    @RequiresApi(Build.VERSION_CODES.R)
    private suspend fun requestCurrentLocation(provider: String): Location =
        suspendCancellableCoroutine { cont ->
            val signal = CancellationSignal()
            executor.execute {
                if (ProviderEnabledCheck.isEnabled(locationManager, provider)) {
                    // The consumer is invoked on the same executor, so its resume happens on the
                    // main thread.
                    locationManager.getCurrentLocation(
                        provider, signal, executor, CurrentLocationConsumer(cont)
                    )
                } else {
                    cont.resumeWithException(IllegalStateException("$provider provider is disabled"))
                }
            }
            // Cancelling the signal stops the pending platform request, so a cancelled caller is
            // not resumed later.
            cont.invokeOnCancellation { signal.cancel() }
        }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    @SuppressLint("MissingPermission")
    private fun requestUpdates(provider: String, listener: LocationListener) {
        // A disabled provider is skipped silently, so the flow stays open with no live fixes
        // instead of failing.
        if (ProviderEnabledCheck.isEnabled(locationManager, provider)) {
            // minTime of 1 ms and minDistance of 0 ask for every fix the provider produces.
            locationManager.requestLocationUpdates(provider, 1, 0f, listener)
        }
    }

    @SuppressLint("MissingPermission")
    private fun sendLastKnownLocation(scope: ProducerScope<Location>) {
        // GPS is tried first and network is the fallback, whatever accuracy was requested. Any
        // exception, such as a missing permission, is treated as no cached fix.
        val location = try {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            null
        }

        if (location != null) {
            // The result of trySend is ignored. If the flow is already closed, the fix is just
            // dropped.
            scope.trySend(location)
        }
    }

    @SuppressLint("MissingPermission")
    private fun removeLocationUpdates(listener: LocationListener) {
        locationManager.removeUpdates(listener)
    }

    @SuppressLint("MissingPermission")
    private class OneShotLocationListener(
        private val cont: CancellableContinuation<Location>,
        private val removeListener: (LocationListener) -> Unit
    ) : LocationListener {
        /**
         * Removal is posted to the executor, so more fixes can arrive before it runs. Without this
         * flag, a second resume would throw.
         */
        private var delivered = false
        override fun onLocationChanged(location: Location) {
            if (delivered) return
            delivered = true
            cont.resume(location)
            removeListener(this)
        }

        override fun onLocationChanged(locations: List<Location>) {
            // For a batch, only the first fix is used; an empty batch is ignored.
            val location = locations.firstOrNull()
            if (location != null) {
                onLocationChanged(location)
            }
        }

        /**
         * These callbacks are not used by the one-shot request, so they are left empty.
         */
        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun onFlushComplete(requestCode: Int) {
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private class CurrentLocationConsumer(
        private val cont: CancellableContinuation<Location>,
    ) : Consumer<Location?> {
        override fun accept(location: Location?) {
            // A null from the platform means no fix was obtained. The coroutine fails rather than
            // returning a missing location.
            if (location == null) {
                cont.resumeWithException(IllegalStateException("No location available"))
            } else {
                cont.resume(location)
            }
        }
    }
}
