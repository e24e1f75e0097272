/*
 * Forwards each click to a shared callback, along with a fixed number chosen at construction, so
 * the callback can tell which view's listener fired.
 */
package app.databinding.listeners;

import android.view.View;

/**
 * Click listener that a binding class sets on its views: each click goes to the binding's
 * onClick with the number the binding gave this listener, so one binding serves several views.
 */
public final class BindingClickListener implements View.OnClickListener {
    private final ClickCallback callback;
    /**
     * Set once per listener and compared by the callback. Two listeners given the same number
     * cannot be told apart.
     */
    private final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    /** The binding side: told which of its listeners fired and on which view. */
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
