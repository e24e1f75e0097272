package app.concurrent;

import pool.ByteBufferPool;

public abstract class DefaultBuffers {
    /**
     * One pool shared process-wide. getDEFAULT() always returns this same instance.
     */
    private static final ByteBufferPool DEFAULT = new ByteBufferPool(0, 0, 3, null);


    public static final ByteBufferPool getDEFAULT() {
        return DEFAULT;
    }
}
