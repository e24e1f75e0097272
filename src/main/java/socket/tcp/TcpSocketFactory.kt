/*
 * Each connect runs on a GlobalScope IO coroutine, so the call returns at once. Any failure in
 * binding, resolving or connecting closes the socket, logs the error and reports a cause string.
 */
package socket.tcp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import socket.Socket
import socket.SocketFactory
import java.net.InetSocketAddress

/** Opens [TcpSocket]s, bound to localPort when one is given; onResult is called on a background thread. */
object TcpSocketFactory : SocketFactory {

    override fun connect(
        remoteHost: String,
        port: UShort,
        localPort: UShort?,
        onResult: (socket: Socket?, cause: String?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val socket = java.net.Socket()
            try {
                localPort?.let { socket.bind(InetSocketAddress(it.toInt())) }
                // Waits at most 15 seconds, then fails like any other error.
                socket.connect(InetSocketAddress(remoteHost, port.toInt()), 15_000)
                onResult(TcpSocket(socket, remoteHost, port), null)
            } catch (e: Exception) {
                socket.close()
                AppLogger.log("TcpSocket [host=$remoteHost; port=${port.toInt()}] connect fail: $e")
                // The cause is the class name plus the message when there is one, e.g.
                // "ConnectException: Connection refused". An exception without a message gives
                // only its class name.
                onResult(null, "${e::class.simpleName}${e.localizedMessage?.let { ": $it" } ?: ""}")
            }
        }
    }
}
