/*
 * Watches the repository's link state in its own coroutine and passes each change of the connected
 * flag to the alert sink.
 */
package app.reboot

import app.server.ServerRepository
import events.AlertSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Tells the user when the link to a configured server goes up or down: each change of the
 * repository's connected state, after the first one seen, goes to the sink's connection status.
 */
class RebootLogger(serverRepository: ServerRepository, alertSink: AlertSink) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        scope.launch {
            // Only states with a server in use count, and the first value the state flow replays
            // is dropped, so false, true, true, false shows true, then false.
            serverRepository.state
                .filter { it.isCurrent }
                .map { it.connected }
                .distinctUntilChanged()
                .drop(1)
                .collect { alertSink.showConnectionStatus(it) }
        }
    }
}
