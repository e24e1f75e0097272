/*
 * Returns a view of the IO dispatcher limited to the given parallelism. The null-checked receiver
 * and name are not passed on, and the view is taken from Dispatchers.getIO().
 */
package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

public abstract class DispatcherKt {
    public static final CoroutineDispatcher limitedParallelism(Dispatchers dispatchers, int parallelism, String dispatcherName) {
        Intrinsics.checkNotNullParameter(dispatchers, "<this>");
        Intrinsics.checkNotNullParameter(dispatcherName, "dispatcherName");
        return Dispatchers.getIO().limitedParallelism(parallelism, null);
    }
}
