/*
 * Runnable that hands a completed DeviceManager task to a TaskListenerHolder's listener, calling
 * onComplete only if that listener is still set, and holding the holder's lock during the check
 * and the call.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {

    final TaskListenerHolder owner;
    final DeviceManager task;

    CompleteRunnable(final TaskListenerHolder owner, final DeviceManager task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (TaskListenerHolder.getLock(this.owner)) {
            if (TaskListenerHolder.getListener(this.owner) != null) {
                TaskListenerHolder.getListener(this.owner).onComplete(this.task);
            }
        }
    }
}
