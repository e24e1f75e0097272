@file:JvmName("HexUtils")

package codec

/** "00ff..." to its bytes, two hex digits a byte. */
fun String.decodeHex(): ByteArray = app.utils.HexUtils.hexToBytes(this)

/** The next packet sequence number; after 0xFFFF it wraps to 0. */
fun nextSequence(current: UShort): UShort = (current + 1u).toUShort()

/** The next request id; after 0xFFFFFFFF it wraps to 0. */
fun nextRequestId(current: UInt): UInt = current + 1u
