/*
 * Holds a TaskListener and forwards only cancellation: onComplete acts only for a cancelled task,
 * posting a ListenerNotifier to the executor. cancel clears the listener under the lock, so later
 * notifications do nothing.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ListenerHolder implements CompletionHandler {

    private final Object lock = new Object();
    private final Executor executor;
    private TaskListener listener;

    public ListenerHolder(final Executor executor, final TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static TaskListener getListener(final ListenerHolder owner) {
        return owner.listener;
    }

    static Object getLock(final ListenerHolder owner) {
        return owner.lock;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final DeviceManager task) {
        if (task.isCanceled()) {
            // The listener is checked here and again in ListenerNotifier, because cancel can clear
            // it between this check and the posted run.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            executor.execute(new ListenerNotifier(this));
        }
    }
}
