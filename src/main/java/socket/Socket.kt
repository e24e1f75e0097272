/*
 * In TcpSocket, receive and send return at once and call back from a background coroutine.
 * setTimeout limits how long one receive waits.
 */
package socket

/**
 * A connected socket to the monitoring server. Sends and receives report through callbacks, each
 * call exactly once.
 */
interface Socket {
    val remoteHost: String
    val port: UShort
    val isClosed: Boolean

    fun receive(result: (ByteArray) -> Unit, error: (Exception) -> Unit)

    fun send(bytes: ByteArray, resultSending: (Exception?) -> Unit)

    fun setTimeout(timeoutMs: Long)

    fun close()

    /** host:port, for logs. */
    fun name(): String = "$remoteHost:$port"
}
