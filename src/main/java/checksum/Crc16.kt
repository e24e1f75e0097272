/*
 * Wraps the shared CRC-16 so callers get an unsigned 16-bit result, computed over the whole array
 * or over its first length bytes.
 */
package checksum

/** The IKTC header checksum: app.checksum.Crc16 (poly 0x8408, init 0xFFFF) as an unsigned 16-bit value. */
object Crc16 {
    fun calculate(bytes: ByteArray): UShort = app.checksum.Crc16.instance.checksum(bytes).toUShort()

    fun calculatePrefix(bytes: ByteArray, length: Int): UShort =
        app.checksum.Crc16.instance.checksumLength(bytes, length).toUShort()
}
