/*
 * Completion handler that posts a ContinuationRunnable to the given executor when a task
 * completes; that runnable applies the continuation and settles the CompletionSource with a
 * result, an exception or a cancellation. cancel is not supported and throws
 * UnsupportedOperationException.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationExecutor implements CompletionHandler {

    private final Executor executor;
    private final Continuation continuation;
    private final CompletionSource source;

    public ContinuationExecutor(final Executor executor, final Continuation continuation, final CompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Static accessors that ContinuationRunnable reads.
     */
    static Continuation getContinuation(final ContinuationExecutor owner) {
        return owner.continuation;
    }

    static CompletionSource getSource(final ContinuationExecutor owner) {
        return owner.source;
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(final DeviceManager task) {
        final ContinuationRunnable runnable = new ContinuationRunnable(this, task);
        executor.execute(runnable);
    }

}
