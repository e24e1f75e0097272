/*
 * Converts dp to pixels with the display density: at density 2.0, 8 dp gives 16 px.
 */
package app.about

import android.content.Context
import android.util.TypedValue

object DimenUtil {
    /** Density-independent pixels to pixels for the context's display. */
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
