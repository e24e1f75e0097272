/*
 * Adapts a blocking java.net.Socket to the callback Socket interface. Each receive or send
 * launches a coroutine on the IO dispatcher and reports through its callback, and the supervisor
 * job keeps one failed call from cancelling the others.
 */
package socket.tcp

import com.quanovik.multiplatform.library.cs.base.exception.SocketClosedException
import com.quanovik.multiplatform.tk.data.server.cs.exception.CSSocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import socket.Socket
import java.net.SocketTimeoutException

/** A stream (TCP) socket; the server closing its end closes this socket too. */
class TcpSocket internal constructor(
    private val socket: java.net.Socket,
    override val remoteHost: String,
    override val port: UShort
) : Socket {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override val isClosed get() = socket.isClosed

    /** Gives the bytes that have arrived, up to 512 at a time. */
    override fun receive(result: (ByteArray) -> Unit, error: (Exception) -> Unit) {
        scope.launch {
            try {
                // One read returns as soon as any bytes arrive, so a message may split across
                // receives; the buffer is trimmed to the count actually read.
                val buf = ByteArray(512)
                val count = socket.getInputStream().read(buf)
                // Minus one means the peer closed its end; this side then closes too and reports
                // SocketClosedException.
                if (count < 0) {
                    socket.close()
                    error(SocketClosedException())
                } else {
                    result(buf.copyOf(count))
                }
            } catch (e: Exception) {
                // A timeout set through setTimeout is reported as CSSocketTimeoutException; other
                // errors pass through unchanged.
                error(if (e is SocketTimeoutException) CSSocketTimeoutException() else e)
            }
        }
    }

    override fun send(bytes: ByteArray, resultSending: (Exception?) -> Unit) {
        scope.launch {
            try {
                socket.getOutputStream().apply { write(bytes); flush() }
                resultSending(null)
            } catch (e: Exception) {
                resultSending(e)
            }
        }
    }

    override fun setTimeout(timeoutMs: Long) {
        socket.soTimeout = timeoutMs.toInt()
    }

    override fun close() = socket.close()
}
