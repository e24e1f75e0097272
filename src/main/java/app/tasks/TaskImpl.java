/*
 * Task backed by a private CompletionSource: each listener is wrapped in an OnCompleteRunnable and
 * run on Logger.callbackExecutor, and setEmptyResult completes the source with a null result.
 */
package app.tasks;

final class TaskImpl extends Task {
    
    private final CompletionSource source = new CompletionSource();
    
    @Override
    public final boolean isComplete() {
        return source.isComplete();
    }
    
    @Override
    public final Task addOnCompleteListener(final OnCompleteListener listener) {
        final OnCompleteRunnable runnable = new OnCompleteRunnable(this, listener);
        source.addListener(Logger.callbackExecutor, runnable);
        return this;
    }

    public final void setEmptyResult() {
        source.setEmptyResult(null);
    }
}
