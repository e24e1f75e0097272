/*
 * Keeps a text view and its bound value in step. setText writes only real changes, getText reads
 * the value back, and setTextWatcher routes each edit to optional callbacks and to the binding's
 * change listener. The watcher is stored in the view's textWatcher tag, so a later call can find
 * and replace it.
 */
package app.ui.binding.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/** Text binding adapters: one-way text, and the two-way text of an input (watcher and getter). */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    /** Sets the text only when it differs, so an input's cursor is not reset by its own echo. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Skips when both refer to the same object, or when null is asked for and the view is
        // already empty. Null on a non-empty view falls through and clears the text.
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        // Compares characters only, so a plain "abc" written over a styled "abc" is skipped and
        // the styling stays.
        if (text != null && text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }

    /** The text for a two-way binding's inverse. */
    public static String getText(TextView view) {
        return view.getText().toString();
    }

    /**
     * Replaces the watcher this adapter set before with one that forwards each phase to the
     * given callbacks (null ones are skipped) and tells the two-way binding after each change.
     */
    public static void setTextWatcher(TextView view, BeforeTextChanged before, OnTextChanged on,
                                      AfterTextChanged after, InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        // When all four callbacks are null, no watcher is made; the code below then only removes
        // the old watcher and clears the tag.
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                    // Runs after the caller's onTextChanged, once for each change.
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        // Removing the stored watcher first keeps repeated binds from stacking several watchers on
        // the same view.
        Object old = view.getTag(com.quanovik.tk.R.id.textWatcher);
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
        view.setTag(com.quanovik.tk.R.id.textWatcher, watcher);
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
