/*
 * Backed by an unbounded channel, so send never suspends for lack of space. receiveAsFlow gives
 * each command to only one collector, so several collectors would split the commands between them.
 */
package queue

import command.Command
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Hands commands to one collector in the order they were sent; nothing is dropped. */
class MessageQueue {
    private val channel = Channel<Command>(Channel.UNLIMITED)

    suspend fun send(command: Command) = channel.send(command)

    /** For callers that cannot suspend; the queue is unbounded, so this always succeeds. */
    fun post(command: Command) {
        channel.trySend(command)
    }

    fun flow(): Flow<Command> = channel.receiveAsFlow()
}
