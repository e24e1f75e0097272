/*
 * Adapts a flow of connection outcomes into server results, mapping each item as it is collected:
 * Disconnected becomes Stopped, and an error keeps its message. The private constructor leaves
 * wrap as the only way to build one.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import server.dto.ConnectionResult
import server.dto.ServerResult

/** The outcome of a connect or disconnect on the settings screen, as the screen shows it. */
class ConnectionFlow private constructor(origin: Flow<ServerResult>) : Flow<ServerResult> by origin {
    companion object {
        fun wrap(results: Flow<ConnectionResult>): ConnectionFlow = ConnectionFlow(results.map {
            when (it) {
                ConnectionResult.Connected -> ServerResult.Connected
                ConnectionResult.Disconnected -> ServerResult.Stopped
                is ConnectionResult.Error -> ServerResult.Error(it.message)
            }
        })
    }
}
