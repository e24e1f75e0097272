/*
 * Keeps at most one socket to the server, together with an EncryptedSender for outgoing frames and
 * a background watcher whose reads only detect closure. connect() has to succeed before any send,
 * because send() throws NoActiveDriverException while no sender exists. connect() and close() set
 * or clear the configuration, socket and sender together, which keeps isConnected and the reuse
 * check in connect() consistent.
 */
package app.driver

import address.Address
import app.protocol.message.BatteryStateMessage
import app.protocol.message.InfoMessage
import app.protocol.message.LocationAccuracyMessage
import app.protocol.message.LocationAddressMessage
import app.protocol.message.LocationNmeaMessage
import app.protocol.message.Message
import app.protocol.message.TestingMessage
import app.protocol.message.UserCloseMessage
import app.socket.EncryptedSender
import com.quanovik.multiplatform.tk.data.server.cs.exception.CSSocketTimeoutException
import com.quanovik.multiplatform.tk.data.server.cs.exception.NoActiveDriverException
import connection.CloseReason
import geo.Location2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import location.LocationFix
import logging.AppLogger
import packet.Encoder
import socket.Socket
import socket.SocketFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlin.time.Duration

/**
 * The ITAB link: one stream socket to the server, over which each message goes as an encrypted
 * frame ([EncryptedSender]). The server sends nothing back; the socket is read only to notice that
 * the server closed it, after which every send fails with SocketClosedException.
 */
class Driver(
    private val socketFactory: SocketFactory,
    private val callbackChangeTimeoutAlert: (Duration?) -> Unit,
) {
    /**
     * Uses the IO dispatcher for the watchers. The SupervisorJob keeps one watcher's failure from
     * cancelling the scope or the other watchers.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var configuration: DriverConfiguration? = null
    private var socket: Socket? = null
    private var sender: EncryptedSender? = null

    /**
     * Also false while no socket exists, since a null compared with false is not equal.
     */
    val isConnected: Boolean
        get() = socket?.isClosed == false

    /** Opens the socket to the server, unless it is open to the same one; false when that failed. */
    suspend fun connect(configuration: DriverConfiguration): Boolean {
        // Reuses the link only when the configuration equals the current one and the socket is
        // still open. Otherwise the old state is dropped before dialling.
        if (configuration == this.configuration && isConnected) return true
        close()
        return try {
            val socket = suspendCancellableCoroutine<Socket> { continuation ->
                val port = configuration.port.toUShort()
                socketFactory.connect(configuration.host, port, null) { socket, cause ->
                    if (socket != null) {
                        // If the caller was cancelled in the meantime, the new socket is closed
                        // rather than handed back.
                        continuation.resume(socket) { _ -> socket.close() }
                    } else {
                        // A failed dial arrives as a null socket. Its cause is wrapped and ends in
                        // the catch below, which logs it and returns false.
                        continuation.resumeWithException(RuntimeException(cause))
                    }
                }
            }
            // The fields are set only after the socket exists, so a failed connect leaves them all
            // null, as close() left them.
            this.configuration = configuration
            this.socket = socket
            // The session id of the frames is the device uid.
            sender = EncryptedSender(Encoder(), socket, configuration.uidDevice.toUInt(), configuration.encryptionKey)
            // Starts one watcher per socket; it ends once that socket is closed.
            scope.launch { watch(socket) }
            true
        } catch (e: CancellationException) {
            // Rethrown so that the caller's cancellation propagates instead of reading as a failed
            // connect.
            throw e
        } catch (e: Exception) {
            AppLogger.log("ITAB::connect $configuration fail: $e")
            false
        }
    }

    /** Closes the link; the server gives ITAB no alert timeout, so the default applies again. */
    fun disconnect() {
        // Works even when never connected, since close() handles null fields.
        callbackChangeTimeoutAlert(null)
        close()
    }

    /** Types 1, 4 and 5: the GPRMC sentence, the accuracy in metres and the address, unless it is None. */
    suspend fun sendLocation(location: Location2, address: Address) {
        val fix = LocationFix(
            location.latitude, location.longitude, location.dt,
            location.accuracy.toFloat(), location.speed.toFloat(), location.heading.toFloat(),
        )
        // The messages are sent in this order. If one send throws, the later ones are not sent.
        send(LocationNmeaMessage(fix))
        // Rounds to whole metres, so 12.6 becomes 13. A NaN accuracy throws
        // IllegalArgumentException.
        send(LocationAccuracyMessage(location.accuracy.roundToInt()))
        // createMessage gives null for an address it makes no message from, and then nothing is
        // sent.
        LocationAddressMessage.FACTORY.createMessage(address)?.let { send(it) }
    }

    /** Type 6. */
    suspend fun sendBattery(level: Int, voltage: Int, temperature: Int, charging: Boolean) =
        send(BatteryStateMessage(level, voltage, temperature, charging))

    /** Type 8, the link check. */
    suspend fun sendTesting() = send(TestingMessage.INSTANCE)

    /** Type 9. */
    suspend fun sendClose(reason: CloseReason) = send(UserCloseMessage(reason))

    /** Type 10, "app|version|os". */
    suspend fun sendInfo(appName: String, appVersion: String, osVersion: String) =
        send(InfoMessage(appName, appVersion, osVersion))

    /**
     * Every public send goes through here, and it fails at once while not connected.
     */
    private suspend fun send(message: Message) = (sender ?: throw NoActiveDriverException()).send(message)

    private suspend fun watch(socket: Socket) {
        // Loops until the socket reports closed. Each pass suspends for one receive callback and
        // drops the bytes.
        while (!socket.isClosed) {
            try {
                suspendCancellableCoroutine<ByteArray> { c -> socket.receive({ c.resume(it) }, { c.resumeWithException(it) }) }
            } catch (e: CSSocketTimeoutException) {
                // nothing arrived; keep reading
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.log("ITAB::${socket.name()} closed: $e")
                // Any other read failure closes the socket, which ends the loop and makes
                // isConnected false.
                socket.close()
            }
        }
    }

    /**
     * Clearing configuration means the next connect cannot take the reuse path.
     */
    private fun close() {
        sender?.close()
        sender = null
        socket = null
        configuration = null
    }
}
