/*
 * A null localPort leaves binding to the system. In TcpSocketFactory exactly one of the two
 * callback arguments is non-null.
 */
package socket

/** Opens a [Socket] to remoteHost:port; onResult gets the socket, or null and the cause. */
interface SocketFactory {
    fun connect(
        remoteHost: String,
        port: UShort,
        localPort: UShort?,
        onResult: (socket: Socket?, cause: String?) -> Unit
    )
}
