/*
 * Computes the ITAB trailer over the first length bytes only.
 */
package checksum

/** The 32-bit trailer of an ITAB frame: the CRC32 of the bytes before it. */
object PacketChecksum {
    fun compute(bytes: ByteArray, length: Int): Int = app.checksum.Crc32.instance.checksumLength(bytes, length)
}
