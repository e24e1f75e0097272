/*
 * Wraps a MutableSharedFlow with no replay and no buffer. emit() suspends until every current
 * collector has taken the payload, and returns at once when there is none.
 */
package app.events

import app.calvotro.Payload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Hands the server's requests on to whoever collects them; without a collector they are lost. */
class CallbackEmitter {
    private val requests = MutableSharedFlow<Payload.DataPayload>()

    suspend fun emit(payload: Payload.DataPayload) = requests.emit(payload)

    fun asFlow(): Flow<Payload.DataPayload> = requests.asSharedFlow()
}
