/*
 * Declares the suspending calls that push work state, progress, debug text, status, location and
 * confirmations to the monitoring server. Most of them report success as a Boolean. refresh,
 * sendStatus and sendConfirmation return nothing, so their failures are not reported through a
 * result.
 */
package app.connection

import address.Address
import app.confirm.Confirmation
import app.location.LocationStatus
import app.state.WorkState
import geo.Location2

/** What the app sends to the monitoring server over a socket link. */
interface ServerConnection {
    suspend fun refresh()

    suspend fun sendState(state: WorkState, waitReply: Boolean): Boolean

    suspend fun sendProgress(progress: Int, b: Int, c: Int, mayStop: Boolean): Boolean

    suspend fun checkWeb(): Boolean

    suspend fun checkLimit(): Boolean

    suspend fun sendDebug(c: String, p: String, f: String): Boolean

    suspend fun sendStatus(bId: Int, locationStatus: LocationStatus)

    suspend fun sendLocation(location: Location2, label: Address): Boolean

    suspend fun sendConfirmation(bId: Int, confirmation: Confirmation)
}
