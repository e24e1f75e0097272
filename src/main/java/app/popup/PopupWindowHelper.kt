/*
 * Measures the popup's content, turns the requested vertical and horizontal placement into offsets
 * from the anchor's bottom-left corner, and shows the popup as a drop-down at that spot.
 */
package app.popup

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat

/** A popup window placed relative to an anchor view. */
class PopupWindowHelper(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height) {

    /**
     * Shows the popup at [vertical] (0 center, 1 above, 2 below, 3 aligned to the top, 4 aligned to
     * the bottom) and [horizontal] (0 center, 1 left of, 2 right of, 3 aligned to the left, 4 aligned
     * to the right) of [anchor], moved by [x] and [y] pixels.
     */
    fun show(anchor: View, vertical: Int, horizontal: Int, x: Int, y: Int) {
        val content = contentView
        // Negative sizes such as MATCH_PARENT or WRAP_CONTENT are measured unbounded, so the
        // measured size is the content's own.
        content.measure(measureSpec(width), measureSpec(height))
        val popupWidth = content.measuredWidth
        val popupHeight = content.measuredHeight
        // Offsets are from the anchor's bottom-left corner, where a drop-down starts.
        val dy = when (vertical) {
            // Centers both on one line: an anchor 40 high and a popup 100 high give dy -70, so the
            // popup spans -70 to 30 around the anchor's middle at -20.
            0 -> -(anchor.height + popupHeight) / 2
            1 -> -(anchor.height + popupHeight)
            3 -> -anchor.height
            4 -> -popupHeight
            else -> 0
        }
        // Horizontal 3 and any unknown code fall to 0, the anchor's left edge; vertical 2 likewise
        // falls to 0, just below the anchor.
        val dx = when (horizontal) {
            0 -> (anchor.width - popupWidth) / 2
            1 -> -popupWidth
            2 -> anchor.width
            4 -> anchor.width - popupWidth
            else -> 0
        }
        PopupWindowCompat.showAsDropDown(this, anchor, dx + x, dy + y, Gravity.NO_GRAVITY)
    }

    private fun measureSpec(size: Int): Int =
        if (size >= 0) View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
}
