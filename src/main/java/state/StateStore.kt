/*
 * The collection starts in init, on a Default-dispatcher scope with a supervisor job. Every
 * StateRequest on the repository's status flow is answered under that request's own id. The answer
 * holds the alert's active flag and start time as read at that moment, and other events are
 * dropped.
 */
package state

import alert.AlertInfo
import alert.ControlAlert
import app.server.ServerRepository
import events.ChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Answers the server's full-state request with the alert state: whether an alert is on and when it
 * started. It sits beside the server repository because the alert controller already depends on it.
 */
class StateStore(
    private val serverRepository: ServerRepository,
    private val controlAlert: ControlAlert,
) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        scope.launch {
            serverRepository.connectionStatus.filterIsInstance<ChangeEvent.StateRequest>().collect {
                serverRepository.sendEvent(it.id, AlertInfo(controlAlert.isAlertActive, controlAlert.startTime))
            }
        }
    }
}
