/*
 * Creates UDP sockets off the caller's thread. On an IO coroutine it builds the remote address and
 * a UdpSocket, then hands the socket to the callback. On any exception it logs the failure and
 * passes null with a short text cause.
 */
package socket.udp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import socket.Socket
import socket.SocketFactory
import java.net.InetSocketAddress

object UdpSocketFactory : SocketFactory {

    override fun connect(
        remoteHost: String,
        port: UShort,
        localPort: UShort?,
        onResult: (socket: Socket?, cause: String?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val address = InetSocketAddress(remoteHost, port.toInt())
                // UdpSocket binds its DatagramSocket at construction, so a busy localPort fails
                // here.
                onResult(UdpSocket(address, remoteHost, port, localPort), null)
            } catch (e: Exception) {
                AppLogger.facade.error(
                    AppLogger.LogTag.COMMON,
                    "CSSocket [host=$remoteHost; port=${port.toInt()}] create fail: $e"
                )
                // The cause is the exception's simple class name, plus ": message" when one
                // exists, e.g. "BindException: Address already in use".
                onResult(
                    null,
                    "${e::class.simpleName}${e.localizedMessage?.let { ": $it" } ?: ""}"
                )
            }
        }
    }
}
