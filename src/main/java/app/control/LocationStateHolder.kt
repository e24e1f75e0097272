/*
 * Publishes location screen state: a status while location is unavailable or disabled, otherwise
 * an idle marker followed by live locations paired with reverse-looked-up place names. Each
 * location update is also copied into a buffered shared flow. That flow's output, debounced by 3
 * seconds and preceded by a one-shot current-location read, feeds the place-name resolver, so
 * lookups run far less often than updates.
 */
package app.control

import app.location3.LocationSource
import app.vpn.ui.MainCurrentLocation
import geo.Accuracy
import geo.LocationOutcome
import geo.LocationRequest2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class LocationStateHolder(
    private val locationManager: LocationSource
) {

    /**
     * Holds only the newest availability value; with DROP_OLDEST, tryEmit never fails, so
     * pushBatteryLevel can call it from non-suspending code.
     */
    private val stateChannel = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Copy of the location updates used only for place-name lookups; up to 100 unconsumed updates
     * are kept before the oldest are dropped.
     */
    private val locationChannel = MutableSharedFlow<LocationRequest2>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Pairs each observed location with the latest resolved place name ("" until one is known).
    private val stateFlow: Flow<MainCurrentLocation.Location> = combine(
            locationManager.observeRequests(Accuracy.BEST).onEach { locationChannel.tryEmit(it) },
            MappedLocationFlow(
                merge(
                    locationChannel.debounce(3000),
                    flow<LocationRequest2?> {
                        // One-shot read so a place name can be resolved without waiting out the
                        // debounce; a failed read emits null, which the collector ignores.
                        when (val data = locationManager.getCurrentLocation(Accuracy.BEST, false)) {
                            is LocationOutcome.Found ->emit(data.location)
                            else -> emit(null)
                        }
                    }
                )
            ).onStart {
                // combine waits for a first value from both sides, so this empty seed lets
                // locations appear before any lookup succeeds.
                emit("")
            }
        ) { entity, placeName ->
            MainCurrentLocation.Location(
                latitude = entity.latitude,
                longitude = entity.longitude,
                accuracy = entity.accuracy,
                speed = entity.speed.toInt(),
                place = placeName.takeIf { it.isNotEmpty() }
            )
        }

    fun observeState() = combine(
        stateChannel.onStart { emit(locationManager.isAvailable()) },
        locationManager.observeStatus().onStart { emit(locationManager.isEnabled()) }
    ) { isAvailable, isEnabled ->
        Pair(isAvailable,isEnabled)
    }.transformLatest { (isAvailable, isEnabled) ->
        if (!isAvailable || !isEnabled) {
            // Both flags are inverted here, so a source that is available but disabled gives
            // Status(false, true).
            emit(MainCurrentLocation.Status(!isAvailable, !isEnabled))
        } else {
            // transformLatest cancels this collection whenever availability or the enabled flag
            // changes, restarting the location pipeline from Idle.
            emitAll(stateFlow.onStart {
                emit(MainCurrentLocation.Idle)
            })
        }
    }

    fun pushBatteryLevel(){
        // Re-reads availability and pushes it so observeState re-evaluates; apart from the initial
        // seed, this is how availability changes reach it.
        stateChannel.tryEmit(locationManager.isAvailable())
    }
    private inner class MappedLocationFlow(
        private val upstream: Flow<LocationRequest2?>
    ) : Flow<String> {

        override suspend fun collect(
            collector: FlowCollector<String>
        ) {
            upstream.collect(
                MappedLocationCollector(collector)
            )
        }
    }

    // Resolves each location to a place name, skipping missing locations, failed lookups and empty names.
    private inner class MappedLocationCollector(
        private val downstream: FlowCollector<String>
    ) : FlowCollector<LocationRequest2?> {

        override suspend fun emit(
            request: LocationRequest2?
        ) {

            if (request == null) return

            val placeName =
                runCatching {
                    locationManager.reverseLookup(request)
                }
                    .getOrNull()

            if (placeName.isNullOrEmpty()) return

            downstream.emit(placeName)
        }
    }
}
