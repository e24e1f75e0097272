/*
 * Routes a view's click to one ClickListener, together with the number given when the handler was
 * built. A binding uses that number, not the view, to tell its views apart.
 */
package callback;

import android.view.View;

/**
 * Click listener that a binding class sets on its views: each click goes to the binding's
 * onClick with the number the binding gave this handler, so one binding serves several views.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickListener listener;
    /**
     * Fixed for each handler; the binding chooses a distinct number for each of its views.
     */
    private final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    /** The binding side: told which of its handlers fired and on which view. */
    public interface ClickListener {
        void onClick(int sourceId, View view);
    }
}
