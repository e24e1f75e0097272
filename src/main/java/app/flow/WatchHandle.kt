/*
 * Ties a flow collection to its own main-thread scope and returns a handle that cancels that
 * scope. Each call gets a separate scope, so closing one handle stops only its own collection.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Stops a collection started by [collectWatched]. */
fun interface WatchHandle {
    fun close()
}

/** Collects this flow on the main thread, calling [block] with each value, until the handle is closed. */
fun <T> Flow<T>.collectWatched(block: (T) -> Unit): WatchHandle {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // An exception thrown by block ends this collection and is not caught here.
    onEach { block(it) }.launchIn(scope)
    return WatchHandle { scope.cancel() }
}
