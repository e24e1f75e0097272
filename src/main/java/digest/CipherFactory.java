/*
 * Maps the one agreed name to an AES/CBC/PKCS5Padding instance, and reports both an unknown name
 * and a provider lacking that transformation as CipherNotFoundException, so callers handle a
 * single exception type.
 */
package digest;

import com.quanovik.multiplatform.dh.exception.CipherNotFoundException;

import java.security.GeneralSecurityException;

/**
 * Creates the block cipher for the algorithm name agreed in the cipher set-up ("aes"). A new
 * instance is made for every use, because a javax.crypto.Cipher is not thread-safe.
 */
public class CipherFactory {
    public javax.crypto.Cipher create(String name) throws CipherNotFoundException {
        // Exact, case-sensitive match: "AES" or null throws.
        if (!"aes".equals(name)) {
            throw new CipherNotFoundException();
        }
        try {
            return javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new CipherNotFoundException();
        }
    }
}
