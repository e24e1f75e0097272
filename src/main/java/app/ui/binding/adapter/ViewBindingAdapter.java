/*
 * Gives bound layout attributes plain setters on views. setVisible uses GONE, so a hidden view
 * also gives up its space, and setText sends text views through the change-only text adapter.
 */
package app.ui.binding.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding adapters for the bound view attributes of the settings rows and forms. */
public final class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    /** Visible or gone. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setFocusable(View view, boolean focusable) {
        view.setFocusable(focusable);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /** A text view shows the text; any other view carries it as its content description. */
    public static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            TextBindingAdapter.setText((TextView) view, text);
        } else {
            // A view that is not a TextView, such as an ImageView, gets the text as its content
            // description, which accessibility services read aloud.
            view.setContentDescription(text);
        }
    }
}
