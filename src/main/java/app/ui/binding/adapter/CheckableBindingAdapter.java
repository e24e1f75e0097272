/*
 * Ignores views that are not Checkable and skips setChecked when the state already matches, so
 * binding an unchanged value leaves the view alone.
 */
package app.ui.binding.adapter;

import android.view.View;
import android.widget.Checkable;

/** Checked state of a checkable view (a toggle button, a card); set only when it changes. */
public final class CheckableBindingAdapter {
    private CheckableBindingAdapter() {
    }

    public static void setChecked(View view, boolean checked) {
        if (view instanceof Checkable && ((Checkable) view).isChecked() != checked) {
            ((Checkable) view).setChecked(checked);
        }
    }
}
