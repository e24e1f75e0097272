/*
 * A byte array with two ByteBuffer views in the same byte order. Relative reads and writes (read*,
 * put*, write*) move one cursor. Absolute getters index the whole array, whatever that cursor's
 * limit. The write* methods are aliases of put*, and the unsigned overloads keep the same bits as
 * their signed counterparts. The array returned by array(), bytes() and toByteArray() is the
 * backing array itself.
 */
package packet

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A fixed-size packet buffer over one byte array: writes and reads move a position, absolute
 * reads (getX, shortAt) address the whole array whatever the limit. Big-endian unless built
 * little-endian.
 */
class PacketBuffer private constructor(private val data: ByteArray, littleEndian: Boolean) {

    private val order = if (littleEndian) ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN
    /**
     * cursor keeps the position and limit for relative access, while whole always stays at
     * position zero with the full limit. That is why limit() never hides bytes from getShort or
     * getInt.
     */
    private val cursor = ByteBuffer.wrap(data).order(order)
    private val whole = ByteBuffer.wrap(data).order(order)

    companion object {
        @JvmStatic
        fun allocate(size: Int, littleEndian: Boolean) = PacketBuffer(ByteArray(size), littleEndian)

        @JvmStatic
        fun wrap(bytes: ByteArray, littleEndian: Boolean) = PacketBuffer(bytes, littleEndian)
    }

    /**
     * This returns the backing array, not a copy, so later writes show through. bytes() and
     * toByteArray() return the same array.
     */
    fun array(): ByteArray = data

    fun bytes(): ByteArray = data

    fun size(): Int = data.size

    /** Relative reads stop at [length]; absolute reads still reach the bytes after it. */
    fun limit(length: Int): PacketBuffer = apply { cursor.limit(length) }

    fun rewind(): PacketBuffer = apply { cursor.rewind() }

    fun getShort(index: Int): Short = whole.getShort(index)

    /**
     * Unsigned view of the same bits: 0xFFFF reads as 65535 here and as -1 from getShort.
     */
    fun shortAt(index: Int): UShort = whole.getShort(index).toUShort()

    fun getInt(index: Int): Int = whole.getInt(index)

    fun getUInt(index: Int): UInt = whole.getInt(index).toUInt()

    /**
     * Relative reads past the cursor's limit throw BufferUnderflowException, as ByteBuffer does.
     */
    fun readByte(): Byte = cursor.get()

    fun readShort(): Short = cursor.short

    fun readInt(): Int = cursor.int

    @JvmName("readUInt")
    fun readUInt(): UInt = cursor.int.toUInt()

    /** Reads [length] bytes; the length is a 16-bit field, taken as unsigned. */
    fun readBytes(length: Short): ByteArray = ByteArray(length.toUShort().toInt()).also { cursor.get(it) }

    /**
     * Lets a caller run a reader function on this buffer inside an expression chain; the cursor
     * moves as the reader reads.
     */
    fun <T> readUsing(reader: (PacketBuffer) -> T): T = reader(this)

    /**
     * Relative writes past the limit throw BufferOverflowException, and the bytes already written
     * stay.
     */
    fun putByte(value: Byte): PacketBuffer = apply { cursor.put(value) }

    fun putShort(value: Short): PacketBuffer = apply { cursor.putShort(value) }

    /**
     * The 16 bits are kept as they are: 40000 is written as the short -25536, and shortAt reads it
     * back as 40000.
     */
    fun putUShort(value: UShort): PacketBuffer = putShort(value.toShort())

    fun putInt(value: Int): PacketBuffer = apply { cursor.putInt(value) }

    fun putUInt(value: UInt): PacketBuffer = putInt(value.toInt())

    fun putBytes(bytes: ByteArray): PacketBuffer = apply { cursor.put(bytes) }

    fun writeByte(value: Byte): PacketBuffer = putByte(value)

    fun writeShort(value: Short): PacketBuffer = putShort(value)

    fun writeShort(value: UShort): PacketBuffer = putShort(value.toShort())

    /** The 16-bit length that precedes a byte block. */
    fun writeLength(length: Short): PacketBuffer = putShort(length)

    fun writeInt(value: Int): PacketBuffer = putInt(value)

    fun writeInt(value: UInt): PacketBuffer = putInt(value.toInt())

    @JvmName("writeUInt")
    fun writeUInt(value: UInt): PacketBuffer = putInt(value.toInt())

    fun writeBytes(bytes: ByteArray): PacketBuffer = putBytes(bytes)

    fun writeFloat(value: Float): PacketBuffer = apply { cursor.putFloat(value) }

    fun writeLong(value: Long): PacketBuffer = apply { cursor.putLong(value) }

    fun toByteArray(): ByteArray = data
}
