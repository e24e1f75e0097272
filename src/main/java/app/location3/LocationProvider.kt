/*
 * Provides location services to the app: current position, live location streams, whether location
 * is switched on, and coordinates turned into a readable address. Position requests go to a
 * primary source picked once at construction, while `observeLocations` always uses a separate
 * `LocationDataSource`. `getCurrentLocation` checks permissions and the location switch before
 * calling the primary source. A providers-changed receiver feeds on/off values into a shared flow,
 * and it is registered only while `observeStatus` has collectors. `saveHouse` asks the Nominatim
 * reverse endpoint for an address and builds a short comma-separated string from it.
 */
package app.location3

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import geo.Accuracy
import geo.Location2
import geo.Priority
import geo.LocationRequest2
import location.FusedLocationProvider
import app.location5.LocationDataSource
import com.google.android.gms.common.GoogleApiAvailability
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
class LocationProvider(
    private val context: Context,
) : LocationSource {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Unknown keys are ignored so extra fields in the Nominatim reply do not fail decoding into
     * `Point`.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    /**
     * With no replay, a new collector gets nothing until the next broadcast. `DROP_OLDEST` lets
     * `tryEmit` always succeed without suspending, so a slow collector loses older values instead
     * of blocking the receiver.
     */
    private val updates = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private var tracking = false

    /**
     * Emits a fresh `isEnabled()` reading on every broadcast and ignores the intent's contents.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updates.tryEmit(isEnabled())
        }
    }

    /**
     * Counts `observeStatus` collectors so the single receiver is registered once and unregistered
     * once.
     */
    private val subscribers = AtomicInteger(0)

    /**
     * A Play services result of success (0) selects the fused provider; any other result uses
     * `LocationDataSource`.
     */
    private val primarySource = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
        FusedLocationProvider(context)
    } else {
        LocationDataSource(context)
    }
    private val fallbackSource = LocationDataSource(context)

    override suspend fun reverseLookup(location: LocationRequest2): String? =
        saveHouse(location)

    override fun observeRequests(accuracy: Accuracy): Flow<LocationRequest2> {
        // Wraps each `android.location.Location` from the primary source into a
        // `LocationRequest2`; the mapping runs again for each collection.
        return LocationFlow(primarySource.locationFlow(accuracy))

    }

    override fun isAvailable() : Boolean{
        // Before API 23 permissions are granted at install time, so no runtime check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        // On API 30 and above, this method also requires background location permission, not only
        // coarse.
        val br = Build.VERSION.SDK_INT >=Build.VERSION_CODES.R &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
        if (br) return false

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    // The providers-changed receiver is registered for the first subscriber and unregistered after the last one
    override fun observeStatus() = updates.asSharedFlow()
        .onStart {
            // Only the 0 → 1 transition registers the receiver. Registration errors are swallowed,
            // and the status flow then simply emits nothing.
            if (subscribers.getAndIncrement() == 0) {
                tracking = true
                try {
                    context.registerReceiver(receiver, providersChangedFilter)
                } catch (_: Exception) {
                }
            }
        }
        .onCompletion {
            // Only the 1 → 0 transition unregisters. A failure, such as a receiver that was never
            // registered, is ignored.
            if (subscribers.decrementAndGet() == 0) {
                tracking = false
                try {
                    context.unregisterReceiver(receiver)
                } catch (_: Exception) {
                }
            }
        }

    override suspend fun saveHouse(location: Location2) : String? =
        withContext(Dispatchers.IO){
            try{

                // A new client is created per call and closed by `use`, including on early return.
                val client = HttpClient(CIO)

                client.use{
                    val response = client.get(
                        "https://nominatim.openstreetmap.org/reverse?format=json&lat=${location.latitude}&lon=${location.longitude}&zoom=18&addressdetails=1"
                    )

                    if (!response.status.isSuccess())
                        return@withContext null

                    val houseString = response.bodyAsText(Charset.defaultCharset())

                    val data = json.decodeFromString<Point>(houseString)
                    // A null `address` makes the whole result null. Parts are added in a fixed
                    // order and Russian words are shortened: road "улица Ленина", house "5", city
                    // "Москва" gives "ул. Ленина, д. 5, Москва".
                    data.address?.let{

                        val s = mutableListOf<String>()
                        it.amenity?.let{s.add(it)}
                        listOf(it.neighbourhood, it.allotments, it.quarter).firstNotNullOfOrNull { it }?.let { s.add(it) }
                        it.road?.let{ s.add(if (it.contains("улица", true)) it.replace("улица","ул.", ignoreCase = true) else it) }
                        it.houseNumber?.let{ s.add("д. $it") }
                        // `s.add` returns true, so the municipality is used only when city, town
                        // and village are all null.
                        listOf(it.city, it.town,it.village).firstNotNullOfOrNull { it }?.let{ s.add(it)} ?: it.municipality?.let{ s.add(if (it.contains("городское поселение", true)) it.replace("городское поселение", "г.п.", ignoreCase = true) else it)}
                        // County is added whenever city is null, even if town or village was
                        // already added.
                        if (it.city == null){
                        it.county?.let{s.add(it)}
                        }
                        it.state?.let{ s.add(if (it.contains("область", true)) it.replace("область","обл", ignoreCase = true) else it)}
                        it.country?.let{ s.add(if (it.contains("россия", true)) it.replace("россия", "РФ", ignoreCase = true) else it)}
                        it.postcode?.let{ s.add(it)}

                        s.joinToString(", ")
                    }
                }
            } catch (e: CancellationException) {
                throw e
            }catch (e: Exception){
                Log.e("ttt","fail parse data address for [${location.latitude};${location.longitude}]",e)
                null
            }
        }

    /**
     * This stream ignores the primary choice and always uses the platform data source.
     */
    override fun observeLocations(accuracy: Priority): Flow<Any> {
        return fallbackSource.observeLocation(accuracy)
    }

    /**
     * API 28 and above has a single location switch. Older versions count location as on if either
     * the network or the GPS provider is enabled.
     */
    override fun isEnabled() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        locationManager.isLocationEnabled
    else
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    override suspend fun  getCurrentLocation(
        accuracy: Accuracy,
        checkPermission: Boolean,
    ): geo.LocationOutcome {
        // Order matters: permission failures return `NoPermission` before the location switch is
        // checked. The coarse check runs even when `checkPermission` is false.
        if (checkPermission && !isAvailable()) return geo.LocationOutcome.NoPermission
        if (!hasCoarsePermission()) return geo.LocationOutcome.NoPermission
        if (!isEnabled()) return geo.LocationOutcome.Disabled

        // A null position maps to `NotFound` and any non-cancellation exception maps to `Failure`,
        // so callers get an outcome rather than an exception.
        return try {
            primarySource.getCurrentLocation(accuracy)
                ?.let(::LocationRequest2)
                ?.let(geo.LocationOutcome::Found)
                ?: geo.LocationOutcome.NotFound
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            geo.LocationOutcome.Failure
        }
    }

    fun hasCoarsePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private class LocationFlow (
        private val upstream: Flow<Location>,
    ) : Flow<LocationRequest2> {
        override suspend fun collect(collector: FlowCollector<LocationRequest2>) {
            upstream.collect(FlowMapper(collector))
        }

        private class FlowMapper(
            private val downstream: FlowCollector<LocationRequest2>,
        ) : FlowCollector<Location> {
            override suspend fun emit(value: Location) {
                downstream.emit(LocationRequest2(value))
            }
        }
    }

    private companion object {
        private val providersChangedFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    }
}
