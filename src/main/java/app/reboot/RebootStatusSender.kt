/*
 * Decides at construction whether a reboot link state should be reported, then reports it to the
 * server repository once the connection comes up. Both the initial send state and the shouldSend
 * flag need a detected reboot and a tab server. Three coroutines share the mutable fields
 * connected, shouldSend and sendState. The first sends on a disconnected-to-connected transition,
 * the second logs the detector's values, and the third cancels a pending send when a DISCONNECT
 * setting change arrives.
 */
package app.reboot

import app.usage.DetectRebootDeviceManager
import logging.AppLogger
import events.ChangeEvent
import connection.CloseReason
import app.server.ServerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class RebootStatusSender(
    private val serverRepository: ServerRepository,
    private val detectRebootDeviceManager: DetectRebootDeviceManager,
) {
    enum class SendState {
        NOT_SEND, SENDING, SENDED
    }

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val stateFlow = serverRepository.state
    /**
     * Seeded with the current value so that only a later change counts; if already connected at
     * construction, the state must drop to disconnected and then rise again before anything is
     * sent.
     */
    private var connected = stateFlow.value.connected

    // Evaluated once at construction and reused below
    private val wasRebooted = detectRebootDeviceManager.isEligible()

    // Cleared once the reboot link state has been sent or the server disconnected
    private var shouldSend = serverRepository.isTabServer() && wasRebooted
    /**
     * Starts as SENDING only under the same condition that sets shouldSend.
     */
    var sendState: SendState = when {
        wasRebooted.not() -> SendState.NOT_SEND
        serverRepository.isTabServer().not() -> SendState.NOT_SEND
        else -> SendState.SENDING
    }

    init {
        scope.launch {
            stateFlow
                .filter { shouldSend && serverRepository.isTabServer() }
                .collect { state ->
                    if (connected == state.connected) return@collect
                    connected = state.connected
                    if (state.connected) {
                        // Cleared before launching, so later emissions fail the filter and this
                        // path sends at most once.
                        shouldSend = false
                        scope.launch {
                            serverRepository.setLinkState(
                                closeReason = CloseReason.FIRST_LAUNCH_AFTER_DEVICE_REBOOT,
                                linkState = true,
                            )
                            // Reached only after setLinkState returns; if it throws, sendState
                            // stays SENDING.
                            sendState = SendState.SENDED
                        }
                    }
                }
        }
        scope.launch {
            // The log runs 100 ms after construction.
            delay(100)
            AppLogger.log(
                AppLogger.LogCategory.COMMON,
                "DetectorRebootDeviceManager::hasWasRebootDevice" +
                    " currentTime=${detectRebootDeviceManager.uptime?.unbox()}" +
                    " currentSystemUptime=${detectRebootDeviceManager.sinceLastCheck?.unbox()}" +
                    " calculateTimeRebootDevice=${detectRebootDeviceManager.interval?.unbox()}" +
                    " saveTimeRebootDevice=${detectRebootDeviceManager.lastSessionTime?.unbox()}" +
                    " absDiffTimeRebootDevice=${detectRebootDeviceManager.delta}"
            )
        }
        scope.launch {
            serverRepository.connectionStatus
                .filter { shouldSend }
                .collect { change ->
                    if (
                        change is ChangeEvent.SettingChanged &&
                        change.kind == ChangeEvent.SettingChanged.Kind.DISCONNECT
                    ) {
                        // Once shouldSend is false, the filter drops further events, so a
                        // disconnect after sending leaves SENDED unchanged.
                        sendState = SendState.NOT_SEND
                        shouldSend = false
                    }
                }
        }
    }
}
