/*
 * isConnected reads the current values of the network and server-state flows once. connectionFlow
 * combines the same two flows into a stream that emits only when their conjunction changes.
 */
package pult

import app.network.NetworkMonitor
import app.server.ServerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether an alert can reach the pult now: the network is up and the server link reaches the pult. */
class ConnectToPultInteractor(
    private val serverRepository: ServerRepository,
    private val networkMonitor: NetworkMonitor
) {
    fun isConnected(): Boolean =
        networkMonitor.connectedFlow.value && serverRepository.state.value.isRunning

    /**
     * distinctUntilChanged drops repeats: if the network flaps while the link is down, false is
     * emitted only once.
     */
    fun connectionFlow(): Flow<Boolean> =
        combine(networkMonitor.connectedFlow, serverRepository.state) { network, link ->
            network && link.isRunning
        }.distinctUntilChanged()
}
