/*
 * Runs the continuation of its ContinuationExecutor on the completed task and settles that
 * executor's CompletionSource once: cancelled if the task was cancelled, an exception if the
 * continuation threw, and otherwise the returned value.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

final class ContinuationRunnable implements Runnable {
    final ContinuationExecutor owner;
    final DeviceManager task;

    ContinuationRunnable(final ContinuationExecutor owner, final DeviceManager task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Exception exception;
        // A cancelled task skips the continuation entirely.
        if (this.task.isCanceled()) {
            ContinuationExecutor.getSource(this.owner).setCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationExecutor.getContinuation(this.owner).then(this.task);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped to its cause when that cause is an
            // Exception, so the source receives the original failure; a cause that is an Error
            // keeps the wrapper.
            if (e.getCause() instanceof Exception) {
                exception = (Exception) e.getCause();
            } else {
                exception = e;
            }
            ContinuationExecutor.getSource(this.owner).setException(exception);
            return;
        } catch (Exception e2) {
            ContinuationExecutor.getSource(this.owner).setException(e2);
            return;
        }
        ContinuationExecutor.getSource(this.owner).setResult(result);
    }
}
