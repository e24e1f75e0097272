/*
 * Builds an Executor that runs each task later on the main thread by posting it to a Handler on
 * the main looper; each call creates a new Handler.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class MainExecutorKt
{
    public static final Executor mainExecutor()
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return (runnable) -> postToHandler(mainHandler, runnable);
    }

    private static final void postToHandler(Handler mainHandler, Runnable runnable)
    {
            mainHandler.post(runnable);
    }
}
