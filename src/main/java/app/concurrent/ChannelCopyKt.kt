/*
 * Copies a source channel into a new channel produced by a writer coroutine. After each chunk, it
 * reports the running byte count and the limit (or -1) to a listener. When the source ends, it
 * closes the output with the source's close cause.
 */
package app.concurrent

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.*
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

fun ByteReadChannel.copyTo(
    context: CoroutineContext,
    limit: Long?,
    listener: suspend (Long, Long) -> Unit
): ByteReadChannel = GlobalScope.writer(
    context, autoFlush = true
) {
    val pool = ByteArrayPool
    val buffer = pool.borrow()
    var copied = 0L
    // -1 when the total size is not known
    val flimit = limit ?: -1L

    try {
        while (!this@copyTo.isClosedForRead) {
            val size = this@copyTo.readAvailable(buffer)
            // A negative count means the source reached its end, so the loop stops.
            if (size < 0) break

            channel.writeFully(buffer, 0, size)

            copied += size
            listener.invoke(copied, flimit)
        }

        val cause = this@copyTo.closedCause
        channel.close(cause)

        // report once for an empty source that closed normally
        if (cause == null && copied == 0L) {
            listener.invoke(copied, flimit)
        }
    } finally {
        // The buffer goes back to the pool even when a write or the listener throws.
        pool.recycle(buffer)
    }
}.channel
