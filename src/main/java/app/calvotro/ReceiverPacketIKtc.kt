package app.calvotro

import packet.PacketBuffer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A packet from the server, by its header type: 0 internal, 1 data, 3 receipt. */
sealed class ReceiverPacketIKtc {

    /** The server's state word (u32), then its alert timeout in seconds (16 bits). */
    data class Internal(val state: Int, val timeout: Duration?) : ReceiverPacketIKtc() {
        companion object {
            fun read(buffer: PacketBuffer) = Internal(CsState.normalize(buffer.readInt()), buffer.readShort().toInt().seconds)
        }
    }

    /**
     * An event: code (16 bits), group (8), partition (8, 0 for none), zone (16), then the time in
     * Unix milliseconds (64).
     */
    data class Data(val code: Int, val group: Int, val partition: Int?, val zone: Int, val time: Long) : ReceiverPacketIKtc() {
        companion object {
            fun read(buffer: PacketBuffer) = Data(
                buffer.readShort().toUShort().toInt(),
                buffer.readByte().toUByte().toInt(),
                buffer.readByte().toUByte().toInt().takeIf { it != 0 },
                buffer.readShort().toUShort().toInt(),
                buffer.readBytes(8).fold(0L) { time, byte -> time shl 8 or (byte.toLong() and 0xFF) },
            )
        }
    }

    /** The receipt of a confirmed request: its request id (u32). */
    data class Receipt(val id: UInt) : ReceiverPacketIKtc() {
        companion object {
            fun read(buffer: PacketBuffer) = Receipt(buffer.readUInt())
        }
    }
}
