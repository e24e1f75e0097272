/*
 * Callback contract for completion, errors, state updates and emitted values.
 */
package app.callback;

import state.State;

public interface ResultObserver {
    void onComplete();
    void onError(final Throwable throwable);
    void onUpdate(final State state);
    void onNext(final Object object);
}
