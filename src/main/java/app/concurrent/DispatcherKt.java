package app.concurrent;

import coroutines.CoroutineDispatcher;
import coroutines.Dispatchers;

import runtime.Intrinsics;

public abstract class DispatcherKt {
    /**
     * Always draws from the IO dispatcher and caps concurrently running tasks at parallelism.
     */
    public static final CoroutineDispatcher limitedParallelism(Dispatchers dispatchers, int parallelism, String dispatcherName) {
        Intrinsics.checkNotNullParameter(dispatchers, "<this>");
        Intrinsics.checkNotNullParameter(dispatcherName, "dispatcherName");
        return Dispatchers.getIO().limitedParallelism(parallelism);
    }
}
