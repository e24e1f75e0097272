/*
 * A static helper that hands a click listener to a Toolbar's navigation button; the private
 * constructor keeps the class from being instantiated.
 */
package adapters;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** Binding adapters for toolbars. */
public final class ToolbarBindings {
    private ToolbarBindings() {
    }

    public static void setNavigationOnClick(Toolbar toolbar, View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }
}
