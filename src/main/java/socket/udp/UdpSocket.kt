/*
 * Wraps a bound DatagramSocket. Receive and send each launch a coroutine on a supervisor scope,
 * run the blocking call on Dispatchers.IO and report the outcome through callbacks. The timeout
 * from setTimeout governs later receive calls, and a timeout reaches the error callback as
 * CSSocketTimeoutException.
 */
package socket.udp

import com.quanovik.multiplatform.tk.data.server.cs.exception.CSSocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import socket.Socket
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

class UdpSocket internal constructor(
    private val address: InetSocketAddress,
    override val remoteHost: String,
    override val port: UShort,
    private val localPort: UShort?
) : Socket {

    override fun receive(result: (ByteArray) -> Unit, error: (Exception) -> Unit) {
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A datagram longer than 512 bytes is cut to the buffer size, and its excess
                    // bytes are lost.
                    val buf = ByteArray(512)
                    val packet = DatagramPacket(buf, buf.size)
                    socket.receive(packet)
                    // Trimmed to the received length of the datagram.
                    packet.data.copyOf(packet.length)
                }.also {
                    result(it)
                }
            } catch (e: Exception) {
                // Only a timeout is mapped to the app's exception type. Other failures pass
                // through unchanged.
                if (e is SocketTimeoutException) {
                    error(CSSocketTimeoutException())
                } else {
                    error(e)
                }
            }
        }
    }

    override fun send(bytes: ByteArray, resultSending: (Exception?) -> Unit) {
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    socket.send(
                        DatagramPacket(bytes, bytes.size, address)
                    )
                }
                // This runs only when send returned without throwing.
                resultSending(null)
            } catch (e: Exception) {
                resultSending(e)
            }
        }
    }

    override fun setTimeout(timeoutMs: Long) {
        // A value of 0 means receive waits with no limit. A negative value makes the setter throw.
        // Values beyond Int range wrap when converted.
        socket.soTimeout = timeoutMs.toInt()
    }

    override val isClosed get() = socket.isClosed

    override fun close() = socket.close()

    // Bound to localPort when one is given, else to any free port.
    private val socket = DatagramSocket(localPort?.toInt() ?: 0)

    /**
     * SupervisorJob keeps a failed send or receive from cancelling the other coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )
}
