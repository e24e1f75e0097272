/*
 * Frames each message into a packet of header (sequence, length, session id, fixed block), message
 * body and checksum trailer, encrypts the whole packet with the session key, and writes it to the
 * socket. The sender suspends until the socket's callback reports completion. A mutex serialises
 * sends so the sequence counter moves one packet at a time.
 */
package app.socket

import checksum.PacketChecksum
import com.quanovik.multiplatform.library.cs.base.exception.SocketClosedException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import app.protocol.message.Message
import packet.Encoder
import codec.nextSequence
import packet.PacketBuffer
import packet.StringBytesEncoder
import transport.Socket
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EncryptedSender(
    private val encoder: Encoder,
    private val socket: Socket,
    private val sessionId: UInt,
    private val encryptionKey: ByteArray
) {

    private companion object {
        private val zeroBlock = StringBytesEncoder.encode("0000000000000000")

        /**
         * Two shorts and an int (sequence, length, session id) give the 8 bytes, plus the fixed
         * block.
         */
        private val headerLength: UShort = (zeroBlock.size + 8).toUShort()

        /**
         * Holds the 4-byte checksum written as an int.
         */
        private val trailerLength: UShort = 4u
    }

    private var sequence: UShort = 0u

    private val mutex = Mutex()

    fun close() {
        socket.close()
    }

    suspend fun send(message: Message) {
        mutex.withLock {
            if (socket.isClosed) {
                throw SocketClosedException()
            }

            // Taken before the try so the finally block can still advance the counter if building
            // or writing fails.
            val nextSequence = nextSequence(sequence)
            try {

                val bodyLength: UShort =
                    (headerLength + message.totalLength.toUShort() + trailerLength).toUShort()

                val buffer = PacketBuffer.allocate(bodyLength.toInt(), false)

                // Write header
                buffer.writeShort(nextSequence)
                buffer.writeShort(bodyLength)
                buffer.writeInt(sessionId)
                buffer.writeBytes(zeroBlock)

                // Write body
                message.write(buffer)

                // Write trailer
                buffer.writeInt(PacketChecksum.compute(buffer.bytes(), buffer.size() - trailerLength.toInt()).toUInt())

                // The checksum covers everything written before the trailer, and encryption then
                // covers the checksum too.
                val bytes: ByteArray = encoder.encrypt(buffer.bytes(), encryptionKey, null)
                AppLogger.logger.log("CSiTab:: send " + message + " :: bytes [" + bytes.size + "]")
                writeAndAwait(socket, bytes)
            } finally {
                // Runs after every attempt, failed ones included, so a sequence number is never
                // reused.
                sequence = nextSequence
            }
        }
    }

    /**
     * A null callback exception resumes normally; a non-null one, or anything thrown by send
     * itself, is rethrown to the caller.
     */
    private suspend fun writeAndAwait(socket: Socket, bytes: ByteArray) =
        suspendCancellableCoroutine<Unit> { cont ->
            try {
                socket.send(bytes) { exception ->
                    if (exception == null) {
                        cont.resume(Unit)
                    } else {
                        cont.resumeWithException(exception)
                    }
                }
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
}
