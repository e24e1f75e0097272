/*
 * Decides whether location tracking runs and, while it does, streams device locations to the
 * server together with a resolved address. checkLocationActive is the gate: it requires a MOBILE
 * connection type, a tab server and location permission, and it then starts the alert observer and
 * one of two pipelines through doWorkLocationObservable. The alert pipeline sends the newest fix
 * on every tick. The non-alert pipeline either sends fixes while the device moves or only buffers
 * them into itemBuffer, which the alert pipeline drains when it starts. The flags are plain vars
 * written from coroutines on Dispatchers.Default. alertObservable holds the one running pipeline,
 * and locationJob holds the newest send so that each send replaces the one before it.
 */
package app.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import alert.AlertState
import alert.ControlAlert
import app.location2.LocationTracker
import app.location3.LocationSource
import app.server.ServerRepository
import connection.ConnectionType
import device.settings.ServerSettings
import events.ChangeEvent
import flows.tickerFlow
import address.Address
import geo.Location2
import geo.Priority
import logging.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * awaitPermission starts a 3-second permission poll in init; ignoreBackground forces background
 * mode off and makes its preference changes ignored.
 */
class TrackerInteractor(
    private val preferenceManager: ServerSettings,
    private val serverRepository: ServerRepository,
    private val geoFilterInteractor: LocationTracker,
    private val locationManager: LocationSource,
    private val controlAlert: ControlAlert,
    awaitPermission: Boolean,
    ignoreBackground: Boolean,
) {
    /**
     * Job of the running pipeline; both pipeline starters cancel it before replacing it, so at
     * most one pipeline runs at a time.
     */
    private var alertObservable: Job? = null
    private var backgroundDeterminationMode = if (ignoreBackground) false else preferenceManager.isBackgroundDeterminationEnable
    /**
     * True while the alert pipeline is running; it stops a repeated call from restarting that
     * pipeline, which would reset its holder and resend AtSymbol.
     */
    private var alertLocationActive: Boolean = false
    private var trackerEnable = preferenceManager.isTrackerEnable
    /**
     * Mirrors the last alert state handled: true after DeliveredAlert and false after
     * NotConnected, so repeated emissions of the same state do nothing.
     */
    private var serviceEnable = false
    private var hasLocationPermission = locationManager.isAvailable()

    /**
     * Result of the last checkLocationActive gate; the event handlers return early while it is
     * false.
     */
    private var locationActive = false
    /**
     * Every pipeline, resend loop, send and alert observer is launched here, so cancelChildren
     * stops them all at once; the init collectors use GlobalScope and keep running.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Reports whether tracking counts as active: trackerEnable normally, true during a delivered
     * alert, and false in background-only mode or when the gate is closed.
     */
    private val _state: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val stateFlow: StateFlow<Boolean> = _state.asStateFlow()

    private val itemBuffer = ItemBuffer()

    private var type = preferenceManager.type

    private fun isAlertActive(): Boolean = controlAlert.isAlertActive

    /**
     * Called from init, on SettingChanged events, on a type change and on a permission change;
     * each pass through the active branch launches observeAlert again.
     */
    private fun checkLocationActive() {
        if (type == ConnectionType.MOBILE && serverRepository.isTabServer() && hasLocationPermission) {
            locationActive = true
            _state.value = trackerEnable
            observeAlert()
            doWorkLocationObservable()
        } else {
            // Stops all work launched in coroutineScope, but the stored Job references are kept.
            coroutineScope.coroutineContext.cancelChildren()
            _state.value = false
            locationActive = false
            alertLocationActive = false
        }
    }

    /**
     * Chooses the pipeline. Example: alert inactive, trackerEnable false and background mode true
     * gives useTracker false, so fixes are buffered at LOW priority; with both flags false the
     * running pipeline is cancelled and none replaces it.
     */
    private fun doWorkLocationObservable() {
        AppLogger.d("TrackerInteractor :: doWorkLocationObservable")
        val _alertActive = isAlertActive()
        if (_alertActive) {
            if (alertLocationActive) {
                AppLogger.d("TrackerInteractor ::   Send Location By Alert :: locationObservableByAlert true, return")
                return
            }
            alertLocationActive = true
            AppLogger.d("TrackerInteractor ::   Send Location By Alert :: locationObservableByAlert set true")
            _doWorkAlertLocationObservable()
        } else {
            AppLogger.d("TrackerInteractor ::   Send NOT Location By Alert :: locationObservableByAlert $alertLocationActive")
            // Resetting the flag lets the next alert start the alert pipeline anew.
            alertLocationActive = false
            val useTracker = if (trackerEnable) {
                AppLogger.d("TrackerInteractor ::  tracker true")
                true
            } else if (backgroundDeterminationMode) {
                false
            } else {
                AppLogger.d("TrackerInteractor :: backgroundDeterminationMode OFF, return...")
                alertObservable?.cancel()
                return
            }
            _doWorkNOTAlertLocationObservable(useTracker)
        }
    }

    private fun observeAlert() {
        coroutineScope.launch {
            controlAlert.state.collect {
                when (it) {
                    AlertState.NotConnected -> {
                        if (serviceEnable) {
                            serviceEnable = false
                            // The flag is updated before this check, so later states are compared
                            // against it even while inactive.
                            if (!locationActive) return@collect
                            _state.value = trackerEnable
                            doWorkLocationObservable()
                        }
                    }

                    is AlertState.DeliveredAlert -> {
                        if (!serviceEnable) {
                            serviceEnable = true
                            if (!locationActive) return@collect
                            _state.value = true
                            doWorkLocationObservable()
                        }
                    }

                    is AlertState.AlertError -> Unit
                }
            }
        }
    }

    /**
     * Throws only cancellation. A timeout, a null lookup result or any other exception yields
     * Address.Empty. The timeout catch must come first, because TimeoutCancellationException is a
     * CancellationException and would otherwise be rethrown.
     */
    private suspend fun getAddress(location: Location2, timeoutDuration: Duration): Address {
        val address = try {
            withTimeout(timeoutDuration) {
                (locationManager.saveHouse(location) as String?)?.let { Address.Text(it) }
            }
        } catch (timeout: TimeoutCancellationException) {
            null
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            null
        }
        return address ?: Address.Empty
    }

    /**
     * Sends the newest alert location on every tick, first without an address and then with the
     * resolved one.
     */
    private fun _doWorkAlertLocationObservable() {
        AppLogger.d("TrackerInteractor :: _doWorkAlertLocationObservable")
        alertObservable?.cancel()
        alertObservable = coroutineScope.launch {
            // Last location sent by alert, with its count and address
            var holder: LocationAlertHolder? = null

            // Resolves the address, stores it in the holder and sends the location with it
            suspend fun resolveAndSend(location: Location2) {
                val address = getAddress(location, 2800.milliseconds)
                holder?.setAddress(address)
                sendLocation(location, address)
            }

            try {
                // Each new fix is tagged with a random number; combine repeats the same pair on
                // every tick, so an equal tag means a repeat of the same fix rather than a new
                // one.
                geoFilterInteractor.observeLocations(Priority.BEST, 3L)
                    .map { location2 -> LocationSnapshotFactory.create(location2) to Random.nextInt() }
                    // The last buffered location is emitted first, with count 0
                    .onStart<Pair<Location2?, Int>> { emit(itemBuffer.drain().lastOrNull() to 0) }
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                AppLogger.d("TrackerInteractor :: doWorkAlertLocationObservable :: error \"${e.message}\", stack: ${e.stackTraceToString()}")
                emptyFlow<Pair<Location2?, Int>>()
            }
                .combine(tickerFlow(3100.milliseconds)) { pair, _ -> pair }
                .collect { pair ->
                    AppLogger.d("combine $pair")
                    val location = pair.first
                    if (location == null) {
                        // An empty buffer gives a null location, which leads only to a ping;
                        // storing the ping in locationJob lets the next send cancel it.
                        locationJob = coroutineScope.launch { serverRepository.pingServer() }
                        return@collect
                    }
                    // Trace: the first fix, tagged A, creates the holder, sends AtSymbol and then
                    // the resolved address. A tick with tag A resends the stored address. A new
                    // fix B is sent with the old address and then triggers a lookup.
                    holder?.let { current ->
                        if (current.id == pair.second) {
                            // Same count: resend with the known address
                            sendLocation(location, current.address)
                        } else {
                            // The copy keeps the old address until setAddress in resolveAndSend
                            // replaces it.
                            holder = current.copy(location, pair.second, current.address)
                            coroutineScope.launch { sendLocation(location, current.address) }
                            // Only a Text or Empty address starts a new lookup for the
                            // new location; AtSymbol and None leave the old address in place.
                            when (current.address) {
                                Address.None,
                                Address.AtSymbol        -> Unit

                                is Address.Text,
                                Address.Empty           -> coroutineScope.launch { resolveAndSend(location) }
                            }
                        }
                    } ?: run {
                        // The first real location is sent at once as AtSymbol, then sent again with
                        // its resolved address, which is also stored for later ticks.
                        holder = LocationAlertHolder(location, pair.second, Address.Empty)
                        coroutineScope.launch { sendLocation(location, Address.AtSymbol) }
                        // This runs inline, so collection pauses for up to 2.8 s while the address
                        // resolves; the AtSymbol send was launched before it.
                        resolveAndSend(location)
                    }
                }
        }
    }

    /**
     * Newest send or ping job; sendLocation cancels it once its own address is ready.
     */
    private var locationJob: Job? = null

    private fun _doWorkNOTAlertLocationObservable(useTracker: Boolean) {
        AppLogger.d("TrackerInteractor :: _doWorkNOTAlertLocationObservable useTracker=$useTracker")
        // AUTO is used in tracker mode and LOW in background-only mode.
        val accuracyMeasure = if (useTracker) Priority.AUTO else Priority.LOW
        AppLogger.d("TrackerInteractor :: accuracy = $accuracyMeasure")

        alertObservable?.cancel()
        alertObservable = coroutineScope.launch {
            // Локация по которой в последний раз обновляли
            var lastLocation: Location2? = null
            var locationTask: Job? = null
            try {
                geoFilterInteractor
                    .observeLocations(accuracyMeasure, 3L)
                    .map { location2 -> LocationSnapshotFactory.create(location2) }
                    .collect { l2 ->
                        AppLogger.d("TrackerInteractor :: observableLocation: $l2")
                        if (useTracker) {
                            // A null parking value takes the else branch, the same as true.
                            if (l2.parking == false) {
                                lastLocation = l2
                                // A resend loop starts only if none is running; while one runs,
                                // new moving fixes only update lastLocation and are sent by the
                                // next loop pass.
                                if (locationTask?.isActive != true) {
                                    sendLocation(l2)
                                    // While moving, resend the last location every 2 minutes
                                    locationTask = coroutineScope.launch {
                                        while (isActive) {
                                            delay(2.minutes)
                                            lastLocation?.let { sendLocation(it) }
                                        }
                                    }
                                }
                            } else {
                                // A parked fix is sent at once and the loop is stopped, so the
                                // next moving fix is sent at once and starts a new loop.
                                sendLocation(l2)
                                locationTask?.cancel()
                            }
                        } else {
                            // Background-only mode never sends. Fixes are kept for the alert
                            // pipeline, which emits only the newest one.
                            locationTask?.cancel()
                            locationTask = null
                            itemBuffer.addItem(l2)
                        }
                    }
            } catch (c: CancellationException) {
                throw c
            } catch (e: Exception) {
                AppLogger.d("TrackerInteractor :: _doWorkNOTAlertLocationObservable :: error \"${e.message}\", stack: ${e.stackTraceToString()}")
            } finally {
                // The loop is launched in coroutineScope rather than as a child of this job, so it
                // must be cancelled here when the pipeline ends.
                locationTask?.cancel()
            }
        }
    }

    // Sends the location; without an address it is resolved first. The previous send is cancelled.
    private fun sendLocation(location: Location2, address: Address? = null) {
        val prev = locationJob
        locationJob = coroutineScope.launch {
            val adrRes = address ?: getAddress(location, 2.seconds)
            // The previous send is cancelled only after this address resolves, so an older send
            // can still finish during the lookup of up to 2 s.
            prev?.cancel()
            serverRepository.sendCommand(location, adrRes)
        }
    }

    init {
        GlobalScope.launch(Dispatchers.Default) {
            serverRepository.connectionStatus
                .filterIsInstance<ChangeEvent.SettingChanged>()
                .collect {
                    checkLocationActive()
                }
        }
        GlobalScope.launch(Dispatchers.Default) {
            preferenceManager.events
                .collect { key ->
                    when (key) {
                        "tracker_enable"                  -> {
                            // The flag is stored even when tracking is inactive or an alert is
                            // active; in those cases the pipeline is left unchanged, because the
                            // alert pipeline takes precedence.
                            trackerEnable = preferenceManager.isTrackerEnable
                            if (!locationActive) return@collect
                            if (isAlertActive()) return@collect
                            _state.value = trackerEnable
                            doWorkLocationObservable()
                        }

                        "type_tk"                         -> {
                            type = preferenceManager.type
                            checkLocationActive()
                        }

                        "background_determination_enable" -> {
                            // With ignoreBackground, background mode stays off whatever the
                            // preference says.
                            if (ignoreBackground) {
                                return@collect
                            }
                            backgroundDeterminationMode = preferenceManager.isBackgroundDeterminationEnable
                            if (!locationActive) return@collect
                            if (isAlertActive()) return@collect
                            // Tracker mode does not depend on the background flag, so its pipeline
                            // is left unchanged.
                            if (trackerEnable) return@collect
                            if (!backgroundDeterminationMode) {
                                // Turning background mode off drops the buffered fixes, so an
                                // alert that starts later does not send them.
                                itemBuffer.clear()
                            }
                            _state.value = false
                            doWorkLocationObservable()
                        }
                    }
                }
        }
        if (awaitPermission) {
            AppLogger.d("Tracker:: launch permission...")
            // Polls the location permission every 3 seconds
            GlobalScope.launch(Dispatchers.Default) {
                // The first check comes 3 s after start, and only a change in permission calls
                // checkLocationActive.
                if (!isActive) return@launch
                delay(3.seconds)
                do {
                    val newState = locationManager.isAvailable()
                    if (hasLocationPermission != newState) {
                        hasLocationPermission = newState
                        checkLocationActive()
                    }
                    if (!isActive) return@launch
                    delay(3.seconds)
                } while (true)
            }
        }
        // Runs the gate once with the initial settings after the collectors have been launched.
        checkLocationActive()
    }
}
