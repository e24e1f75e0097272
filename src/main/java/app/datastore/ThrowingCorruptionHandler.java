/*
 * Makes DataStore fail on a corrupt file by rethrowing the CorruptionException unchanged.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

import androidx.datastore.core.CorruptionException;

import androidx.datastore.core.CorruptionHandler;

/**
 * 当 DataStore 检测到文件损坏时，直接抛出异常，不做任何恢复。
 */
public final class ThrowingCorruptionHandler implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException corruptionException,
                                                                 Continuation continuation) {
        try {
            throw corruptionException;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable escapes as is without a
        // checked-exception declaration. The RuntimeException return type only lets the caller
        // write throw.
        throw (T) thrown;
    }
}
