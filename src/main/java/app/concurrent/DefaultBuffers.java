/*
 * Exposes one process-wide ByteBufferPool created at class load and shared by every caller of the
 * getter.
 */
package app.concurrent;

import io.ktor.utils.io.pool.ByteBufferPool;

public abstract class DefaultBuffers {
    private static final ByteBufferPool DEFAULT = new ByteBufferPool();


    public static final ByteBufferPool getDEFAULT() {
        return DEFAULT;
    }
}
