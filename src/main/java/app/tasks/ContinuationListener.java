/*
 * Chains a continuation that returns another DeviceManager task. onComplete posts a
 * SuccessRunnable to the executor; that runnable calls the continuation and registers this object
 * on the returned task. The returned task's success, failure or cancellation then arrives at
 * onSuccess, onFailure or onCancel and is copied into the CompletionSource. cancel throws
 * UnsupportedOperationException.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationListener implements SuccessListener, CancelListener, TaskListener, CompletionHandler {
    private final Executor executor;
    private final Continuation continuation;
    private final CompletionSource source;

    public ContinuationListener(final Executor executor, final Continuation continuation, final CompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Accessors that SuccessRunnable reads.
     */
    static Continuation getContinuation(final ContinuationListener owner) {
        return owner.continuation;
    }
    static CompletionSource getSource(final ContinuationListener owner) {
        return owner.source;
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSuccess(Object o) {
        source.setResult(o);
    }

    @Override
    public final void onCancel() {
        source.setCanceled();
    }

    @Override
    public final void onComplete(final DeviceManager task) {
        SuccessRunnable runnable = new SuccessRunnable(this, task);
        executor.execute(runnable);
    }

    @Override
    public final void onFailure(Exception e) {
        source.setException(e);
    }
}
