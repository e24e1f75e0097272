/*
 * Thin wrapper over the shared CRC-32, computed over the whole array or over a given prefix
 * length.
 */
package checksum

/** The IKTC body checksum: app.checksum.Crc32. */
object Crc32 {
    fun calculate(bytes: ByteArray): Int = app.checksum.Crc32.instance.checksum(bytes)

    fun calculatePrefix(bytes: ByteArray, length: Int): Int = app.checksum.Crc32.instance.checksumLength(bytes, length)
}
