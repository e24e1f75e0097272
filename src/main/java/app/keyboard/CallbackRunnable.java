/*
 * Runnable built from a keyboard callback, which KeyboardHelper posts when a delay is requested.
 */
package app.keyboard;

public final class CallbackRunnable implements Runnable {
    public CallbackRunnable(final KeyboardHelper.Callback callback) {
    }

    @Override
    public final void run() {
        throw null;
    }
}
