/*
 * Decodes one server packet body per subclass. Each companion's read consumes fields from the
 * PacketBuffer strictly in order, because every read advances the buffer position. The caller
 * picks which read to use from the header type. Reordering or skipping a read shifts every field
 * after it.
 */
package app.calvotro

import packet.PacketBuffer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A packet from the server, by its header type: 0 internal, 1 data, 3 receipt. */
sealed class ReceiverPacketIKtc {

    /** The server's state word (u32), then its alert timeout in seconds (16 bits). */
    data class Internal(val state: Int, val timeout: Duration?) : ReceiverPacketIKtc() {
        companion object {
            /**
             * The state word passes through CsState.normalize. The 16-bit value is used as a count
             * of seconds, so 60 gives a 60-second timeout.
             */
            fun read(buffer: PacketBuffer) = Internal(CsState.normalize(buffer.readInt()), buffer.readShort().toInt().seconds)
        }
    }

    /**
     * Data, read as [Message.Data] reads it: aid (32 bits), rid (32), result code (8, kept only when
     * rid is not 0), command type (16), then the argument bytes after their 16-bit length.
     */
    data class Data(val payload: Payload.DataPayload) : ReceiverPacketIKtc() {
        companion object {
            fun read(buffer: PacketBuffer): Data {
                val aid = buffer.readInt()
                val rid = buffer.readInt()
                // The code byte is always consumed, to keep the position right, but is kept only
                // when rid is not 0: rid 0 with byte 5 stores code 0.
                val code = buffer.readByte().takeIf { rid != 0 } ?: 0
                // Arguments run left to right: first the command type, then the length, then that
                // many bytes. A length of 3 takes the next 3 bytes.
                return Data(Payload.DataPayload(aid, rid, code, buffer.readShort(), buffer.readBytes(buffer.readShort())))
            }
        }
    }

    /** The receipt of a confirmed request: its request id (u32). */
    data class Receipt(val id: UInt) : ReceiverPacketIKtc() {
        companion object {
            /**
             * The id is read as an unsigned 32-bit value.
             */
            fun read(buffer: PacketBuffer) = Receipt(buffer.readUInt())
        }
    }
}
