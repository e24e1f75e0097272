/*
 * Abstract base for a binding of an optional icon and a required label, with a text value that
 * subclasses store through setText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextAltBinding extends ViewDataBinding {
    @Nullable
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;
    /**
     * Holds the last value given to setText; in the Impl class, executeBindings reads it to fill
     * the label.
     */
    @Nullable
    protected String text;

    protected IconTextAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView icon, AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setText(@Nullable String s);
}
