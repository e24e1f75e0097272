/*
 * Grid layout manager that sizes its span count from a column width: on a layout pass with a
 * pending request, it divides the usable space along the layout axis (width less side padding when
 * vertical, height less top and bottom padding otherwise) by that width. It then clears the
 * request and lets the normal grid layout run.
 */
package com.quanovik.android.view.recyclerview.manager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoSpanColumnLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean spanPending;

    protected GridAutoSpanColumnLayoutManager() {
        super(null, 1, HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (spanPending && columnWidth > 0) {
            int width = getWidth();
            int height = getHeight();

            // Until the view has a measured size the request stays pending, so a later layout pass
            // retries it.
            if (width > 0 && height > 0) {
                // Span count follows from the space left along the layout axis after padding
                int totalSpace;
                if (getOrientation() == VERTICAL){
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // The count is at least one: 1000 px of space and 300 px columns give 3, while 200
                // px gives 0, raised to 1.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                spanPending = false;
            }
        }
        super.onLayoutChildren(recycler, state);
    }
}
