/*
 * Backs a Flow with a buffered Channel. send suspends only when the buffer is full, and with
 * several collectors each event reaches just one of them.
 */
package common.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** One-off events: each one sent is received once, buffered until a collector takes it. */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.BUFFERED)

    val flow: Flow<T> = channel.receiveAsFlow()

    suspend fun send(event: T) = channel.send(event)
}
