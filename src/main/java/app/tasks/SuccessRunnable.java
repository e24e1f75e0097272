/*
 * Runs a ContinuationListener's continuation on the completed task. When the continuation returns
 * a new DeviceManager task, it subscribes the listener to that task's success, failure and
 * cancellation on Logger.chainExecutor, so the outer CompletionSource follows the new task.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

final class SuccessRunnable implements Runnable {

    final ContinuationListener owner;
    final DeviceManager task;

    SuccessRunnable(final ContinuationListener owner, final DeviceManager task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        DeviceManager task;
        Exception exception;
        try {
            task = (DeviceManager) ContinuationListener.getContinuation(this.owner).then(this.task);
        } catch (RuntimeExecutionException e) {
            // A cause that is an Exception is unwrapped, so the source sees the original failure.
            if (e.getCause() instanceof Exception) {
                exception = (Exception) e.getCause();
            } else {
                exception = e;
            }
            ContinuationListener.getSource(this.owner).setException(exception);
            return;
        } catch (Exception e2) {
            ContinuationListener.getSource(this.owner).setException(e2);
            return;
        }
        // A null task fails the source with a NullPointerException through onFailure instead of
        // leaving the source unsettled.
        if (task == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        final ContinuationListener continuationListener = this.owner;
        final Executor executor = Logger.chainExecutor;
        task.addOnSuccessListener(executor, continuationListener);
        task.addOnFailureListener(executor, continuationListener);
        task.addOnCanceledListener(executor, continuationListener);
    }
}
