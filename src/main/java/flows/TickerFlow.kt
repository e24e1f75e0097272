/*
 * Each collection runs its own loop, stopped only by cancelling the collector; emit suspends until
 * the collector returns, so every period counts from then.
 */
package flows

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/** Emits Unit at once and then once every [period], until the collector stops. */
fun tickerFlow(period: Duration): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        delay(period)
    }
}
