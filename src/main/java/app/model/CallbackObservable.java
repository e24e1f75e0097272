/*
 * Holds one property-change callback and attaches it to or detaches it from this observable on
 * demand; setCallback must run before registerCallback or unregisterCallback, which throw
 * RuntimeException while it is null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

public abstract class CallbackObservable extends BaseObservable {
    private Observable.OnPropertyChangedCallback callback;

    public void registerCallback() {
        Observable.OnPropertyChangedCallback callback = this.callback;

        if (callback == null) {
            throw new RuntimeException("callback == null");
        }

        addOnPropertyChangedCallback(callback);
    }

    public void unregisterCallback() {
        Observable.OnPropertyChangedCallback callback = this.callback;

        if (callback == null) {
            throw new RuntimeException("callback == null");
        }

        removeOnPropertyChangedCallback(callback);
    }

    /**
     * Replace the callback only after unregistering, since unregisterCallback removes whichever
     * callback is stored now.
     */
    public void setCallback(Observable.OnPropertyChangedCallback callback) {
        this.callback = callback;
    }
}
