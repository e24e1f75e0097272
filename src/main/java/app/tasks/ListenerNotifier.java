/*
 * Runnable posted by ListenerHolder that calls onCancel on the holder's listener while holding the
 * holder's lock, and skips the call if the listener has been cleared.
 */
package app.tasks;

final class ListenerNotifier implements Runnable {

    final ListenerHolder owner;

    ListenerNotifier(final ListenerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (ListenerHolder.getLock(this.owner)) {
            if (ListenerHolder.getListener(this.owner) != null) {
                ListenerHolder.getListener(this.owner).onCancel();
            }
        }
    }
}
