/*
 * Builds the main screen's state from the server, location, alert, status and tracker sources, and
 * turns the screen's clicks into calls on those sources or into view events. startUpdates and
 * stopUpdates flip the active flag that gates location and tracker updates. The scene and the
 * failure page change only through refreshScene and handleDisconnect.
 */
package app.vpn.ui

import alert.ControlAlert
import app.base.BaseViewModel
import app.control.AlertStatusProvider
import app.control.ControlAlertGateway
import app.control.LocationStateHolder
import app.control.PultStateBuilder
import app.control.TrackerController
import app.pin.PinDataHelper
import app.server.ServerRepository
import connection.ConnectionType
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import server.dto.ServerResult
import webserver.WebServerPreferenceInteractor

/** The main screen: server link status, location, alert button, status popup and tracker toggle. */
@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel internal constructor(
    private val serverRepository: ServerRepository,
    private val locationStateHolder: LocationStateHolder,
    private val pultStateBuilder: PultStateBuilder,
    private val controlAlertGateway: ControlAlertGateway,
    private val alertStatusProvider: AlertStatusProvider,
    private val interactor: WebServerPreferenceInteractor,
    private val trackerController: TrackerController,
    private val pinDataHelper: () -> PinDataHelper,
    override val eventsDispatcher: EventsDispatcher<ViewEvents>
) : BaseViewModel() {

    /** True while the screen is resumed; location and settings-driven states follow it. */
    private val active = MutableStateFlow(false)
    /**
     * Starts as null, and routingScene filters null out, so collectors see nothing until
     * startUpdates or handleDisconnect runs.
     */
    private val scene = MutableStateFlow<RoutingScene?>(null)
    private val failScreen = MutableStateFlow(MainFailScreenState.Show)

    val routingScene: Flow<RoutingScene> = scene.filterNotNull()
    /**
     * flatMapLatest cancels the location subscription when active turns false and starts a new one
     * when it turns true again. While paused nothing is emitted, so collectors keep whatever they
     * last received.
     */
    val currentLocation: Flow<MainCurrentLocation> =
        active.flatMapLatest { if (it) locationStateHolder.observeState() else emptyFlow() }
    val stateButtonAlert: Flow<MainStateButtonAlert> = controlAlertGateway.asFlow()
    val statusAppFunction: Flow<MainStateApp> = pultStateBuilder.buildState()
    val mainStatus: Flow<AlertStatus> = alertStatusProvider.statusFlow()
    val stateFailScreen: Flow<MainFailScreenState> = failScreen
    val trackerState: Flow<Boolean?> =
        active.flatMapLatest { if (it) trackerController.trackerEnabledFlow() else emptyFlow() }

    /**
     * The scene is refreshed before active is set, so it is current when updates start. Calling
     * this while already active does not restart the flows, because a StateFlow ignores a value
     * equal to the current one.
     */
    fun startUpdates() {
        refreshScene()
        active.value = true
    }

    fun stopUpdates() {
        active.value = false
    }

    /** The content page when a server is configured (with its connection type), else the setup page. */
    private fun refreshScene() {
        scene.value = if (serverRepository.isTabServer()) {
            RoutingScene.Failure(pultStateBuilder.getLocationMode())
        } else {
            RoutingScene.Hidden
        }
    }

    fun sendAlert(strategy: ControlAlert.Strategy, source: String) {
        controlAlertGateway.applyStrategy(strategy, source)
    }

    fun onLocationPermissionGranted() {
        locationStateHolder.pushBatteryLevel()
    }

    fun onToolbarActionClicked() {
        eventsDispatcher.dispatchEvent { onDismiss() }
    }

    /** The tracker toggle: behind the PIN check when a PIN is set. */
    fun checkPinStatus() {
        // pinDataHelper is called on every check rather than held. When a PIN is set, the view
        // gets only the check request, and the toggle happens only through onTrackerConfirmed.
        if (pinDataHelper().isPinSet()) {
            eventsDispatcher.dispatchEvent { onTrackerChanged(TrackerType.TRACKER) }
        } else {
            onTrackerConfirmed()
        }
    }

    fun onTrackerConfirmed() {
        trackerController.toggleTracker()
    }

    /** Checks the stored connection again from the failure page, showing progress meanwhile. */
    fun handleDisconnect() {
        // Both values are set before the check is launched, so the old page is replaced at once.
        // Each later result overwrites failScreen again.
        scene.value = RoutingScene.Retry
        failScreen.value = MainFailScreenState.Hide
        viewModelScope.launch {
            interactor.checkServerConnection().collect { result ->
                when (result) {
                    is ServerResult.Error -> {
                        failScreen.value = MainFailScreenState.Error
                        result.message?.let { eventsDispatcher.dispatchEvent { showMessage(it) } }
                    }
                    else -> {
                        failScreen.value = MainFailScreenState.Show
                        refreshScene()
                    }
                }
            }
        }
    }

    sealed class RoutingScene {
        data class Failure(val typeTk: ConnectionType?) : RoutingScene()
        object Hidden : RoutingScene()
        object Retry : RoutingScene()
    }

    enum class TrackerType { TRACKER }

    interface ViewEvents {
        fun showMessage(text: String)
        fun onShowBlank()
        fun onDismiss()
        fun onDelay(durationMs: Long)
        fun onTrackerChanged(checkContext: TrackerType)
    }
}
