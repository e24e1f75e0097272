/*
 * Runs AES-CBC without padding through javax.crypto, building a new Cipher on every call.
 */
package codec

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES in CBC mode over whole 16-byte blocks. The plain text is padded with zeros up to a whole
 * block, so a reader cuts the result to the length its packet declares. The extra input, when
 * given, is the IV (an IKTC body takes its plain header); without it the IV is all zeros.
 */
class Encoder {

    /**
     * Rounds the length up to a multiple of 16 and fills the added bytes with zeros. For example,
     * 20 bytes become 32, 32 bytes stay 32, and an empty array stays empty.
     */
    fun encrypt(data: ByteArray, key: ByteArray, extra: ByteArray?): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, key, extra).doFinal(data.copyOf((data.size + 15) / 16 * 16))

    /**
     * The input must already be whole blocks, or doFinal throws. Any zero fill added by encryption
     * stays in the result.
     */
    fun decrypt(data: ByteArray, key: ByteArray, extra: ByteArray?): ByteArray =
        cipher(Cipher.DECRYPT_MODE, key, extra).doFinal(data)

    private fun cipher(mode: Int, key: ByteArray, extra: ByteArray?): Cipher =
        Cipher.getInstance("AES/CBC/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(extra ?: ByteArray(16)))
        }
}
