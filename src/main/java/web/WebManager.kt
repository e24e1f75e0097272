/*
 * The Boolean-returning suspend calls report their outcome to the repository, while sendEvent and
 * sendLocationStatus answer a server request by its id and return nothing. Traffic from the server
 * reaches callers only through commands. startPolling, stopPolling and disconnect control the link
 * itself. checkConnection suspends, while isPultConnected and isServerConnected are plain getters
 * for the current state.
 */
package web

import address.Address
import alert.AlertInfo
import app.location.LocationStatus
import command.Command
import connection.CloseReason
import geo.Location2
import kotlinx.coroutines.flow.Flow
import server.dto.ServerInfo.PrtGrdWeb

/** The web-mode link to the monitoring server: what the server repository asks of it. */
abstract class WebManager {
    abstract suspend fun checkConnection(): Boolean
    abstract suspend fun register(first: String, second: String, third: String): Boolean
    abstract suspend fun pingPult(): Boolean
    abstract suspend fun sendLocation(location: Location2, address: Address): Boolean
    abstract suspend fun sendClose(reason: CloseReason, toPult: Boolean): Boolean

    /** Answers the server's request [id] with the alert state. */
    abstract suspend fun sendEvent(id: Int, event: AlertInfo)
    abstract suspend fun sendBattery(value: Int, alertLevel: Int, normalLevel: Int, enable: Boolean): Boolean

    /** The SIM balance [value] with its low-balance [limit], of the SIM in slot [indexSlot]. */
    abstract suspend fun sendBalance(value: Float, limit: Float, simName: String?, indexSlot: Int?): Boolean

    /** Answers the server's location request [id]. */
    abstract suspend fun sendLocationStatus(id: Int, status: LocationStatus)
    abstract suspend fun onIdle()

    /** Link changes and the server's requests, in the order they came. */
    abstract fun commands(): Flow<Command>
    abstract fun currentBaseUrl(): String?
    abstract fun isPultConnected(): Boolean
    abstract fun isServerConnected(): Boolean
    /**
     * Takes the web-mode entry of the stored server settings, the same PrtGrdWeb type that
     * ServerInfoChecks.isValid accepts.
     */
    abstract suspend fun updateWeb(data: PrtGrdWeb)
    abstract fun startPolling()
    abstract fun stopPolling()
    abstract suspend fun disconnect()
}
