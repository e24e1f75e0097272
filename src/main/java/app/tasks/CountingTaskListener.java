/*
 * Combines the outcome callbacks of a fixed number of tasks into one CompletionSource, counting
 * each outcome under a private lock and settling the source when the counts add up to total.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

final class CountingTaskListener implements CompletionListener {

    private final int total;
    private final CompletionSource source;
    private final Object lock = new Object();
    private boolean cancelled;
    private Exception failure;
    private int successCount;
    private int failureCount;
    private int cancelCount;

    public CountingTaskListener(int total, CompletionSource source) {
        this.total = total;
        this.source = source;
    }

    /**
     * Settles only when the sum equals total; failure takes precedence over cancellation, which
     * takes precedence over success. Example: total 3 with one success, one cancel and one failure
     * gives an ExecutionException "1 out of 3 underlying tasks failed" that wraps the last failure
     * seen.
     */
    private final void checkCompletion() {
        if (successCount + failureCount + cancelCount == total) {
            if (failure != null) {
                source.setException(new ExecutionException(failureCount + " out of " + total + " underlying tasks failed", failure));
            } else if (cancelled) {
                source.setCanceled();
            } else {
                source.setResult(null);
            }
        }
    }

    @Override
    public final void onSuccess(Object o) {
        synchronized (lock) {
            successCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onCancel() {
        synchronized (lock) {
            cancelCount++;
            cancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (lock) {
            failureCount++;
            failure = exception;
            checkCompletion();
        }
    }
}
