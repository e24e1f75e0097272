/*
 * Params holds the client's secret exponent and yields the public value to send. Once the server
 * answers, withExpiration copies it with the expiry, and withServerKey derives the AES key and
 * returns a Cipher. On every encrypt or decrypt, a Cipher asks its CipherFactory for a new JCE
 * instance, so no instance is shared between calls. One static SecureRandom supplies every IV and
 * every secret exponent, and a static counter numbers the ciphers.
 */
package digest;

import com.quanovik.multiplatform.dh.exception.CipherNotFoundException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session cipher of the web link. It comes from a Diffie-Hellman exchange (the "cmd_a" set-up):
 * the client sends the generator b, the round count c and its public value d = b^x mod P; the
 * server answers with its public value a = b^y mod P and the expiry time. Both sides take the
 * shared value a^x = d^y mod P, hash its decimal text with SHA-256 c times, and use the 32 bytes
 * as the AES key. Each message is a random 16-byte IV followed by AES/CBC/PKCS5 cipher text.
 */
public final class Cipher {
    /** The prime modulus 2^31 - 1, so every public value fits the Integer the server returns. */
    public static final long MODULUS = 2147483647L;
    /**
     * Shared by all instances; incrementAndGet makes the first id 1 and gives concurrent set-ups
     * distinct ids.
     */
    private static final AtomicLong keyIds = new AtomicLong();
    private static final SecureRandom random = new SecureRandom();

    private final long keyId;
    private final CipherFactory factory;
    private final String name;
    private final SecretKeySpec key;
    private final long expirationMillis;

    private Cipher(CipherFactory factory, String name, byte[] key, long expirationMillis) {
        this.keyId = keyIds.incrementAndGet();
        this.factory = factory;
        this.name = name;
        // Wraps the 32 SHA-256 bytes, which makes this an AES-256 key.
        this.key = new SecretKeySpec(key, "AES");
        this.expirationMillis = expirationMillis;
    }

    /** Tells this cipher apart from the ones set up before and after it (never 0). */
    public long keyId() {
        return keyId;
    }

    /** Valid until the expiry time (epoch milliseconds) given at set-up. */
    public boolean isValid() {
        // Strict comparison, so the cipher is already invalid at the expiry millisecond itself; an
        // expiry of 0, the default until withExpiration, reads as expired.
        return System.currentTimeMillis() < expirationMillis;
    }

    public byte[] encrypt(String data) throws GeneralSecurityException, CipherNotFoundException {
        byte[] iv = new byte[16];
        // A new random IV per message makes equal texts encrypt differently; the IV travels in the
        // clear as the first 16 bytes.
        random.nextBytes(iv);
        // An unknown name throws CipherNotFoundException here, before any encryption.
        javax.crypto.Cipher c = factory.create(name);
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block; e.g. 20 UTF-8 bytes give a 32-byte
        // body and 48 bytes out.
        byte[] body = c.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // copyOf sizes the array for IV plus body with the IV in bytes 0 to 15, and arraycopy
        // fills the body after it.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public String decrypt(byte[] data) throws GeneralSecurityException, CipherNotFoundException {
        javax.crypto.Cipher c = factory.create(name);
        // Input shorter than 16 bytes throws before decryption; a body that is not whole blocks or
        // has bad padding makes doFinal throw a GeneralSecurityException.
        c.init(javax.crypto.Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
        // Decrypts from offset 16 to the end and decodes UTF-8, mirroring encrypt.
        return new String(c.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    /** The client's half of the set-up: the private exponent stays here. */
    public static final class Params {
        private final CipherFactory factory;
        private final String name;
        private final long generator;
        private final int rounds;
        /**
         * The private exponent; no method of Params returns it.
         */
        private final BigInteger secret;
        /**
         * 0 until withExpiration copies in the server's value.
         */
        private final long expirationMillis;

        public Params(CipherFactory factory, String name, int generator, int rounds) {
            // nextDouble lies in [0, 1), so the truncated product is 0 to MODULUS - 4, and adding
            // 2 keeps the exponent within 2 to MODULUS - 2.
            this(factory, name, generator, rounds,
                    BigInteger.valueOf(2 + (long) (random.nextDouble() * (MODULUS - 3))), 0L);
        }

        private Params(CipherFactory factory, String name, long generator, int rounds, BigInteger secret, long expirationMillis) {
            this.factory = factory;
            this.name = name;
            this.generator = generator;
            this.rounds = rounds;
            this.secret = secret;
            this.expirationMillis = expirationMillis;
        }

        /** d = generator^secret mod P. */
        public long publicValue() {
            // modPow reduces at every step, so no power ever exceeds a long; the result is below
            // MODULUS, so longValue is exact; e.g. generator 3 and secret 2 give 9.
            return BigInteger.valueOf(generator).modPow(secret, BigInteger.valueOf(MODULUS)).longValue();
        }

        public Params withExpiration(long expirationMillis) {
            // Keeps the same secret, so the public value already sent still matches the copy.
            return new Params(factory, name, generator, rounds, secret, expirationMillis);
        }

        public Cipher withServerKey(int serverKey) throws CipherNotFoundException {
            // Raising the server's b^y to x gives b^(xy), the value the server gets from d^y.
            long shared = BigInteger.valueOf(serverKey).modPow(secret, BigInteger.valueOf(MODULUS)).longValue();
            // The decimal text is hashed, e.g. 12345 as the five ASCII bytes "12345", so both
            // sides must format it identically.
            byte[] hash = Long.toString(shared).getBytes(StandardCharsets.US_ASCII);
            Sha256Digest digest = new Sha256Digest();
            // Rounds must be at least 1 for the key to be the 32-byte hash; with 0, the decimal
            // text itself becomes the key bytes.
            for (int i = 0; i < rounds; i++) {
                digest.update(hash, 0, hash.length);
                hash = digest.digest();
            }
            // The instance is discarded; the call only makes an unknown name throw now, at set-up,
            // instead of at the first message.
            factory.create(name);
            return new Cipher(factory, name, hash, expirationMillis);
        }
    }
}
