/*
 * Abstract base for a binding of an optional icon and a non-null label, whose text a subclass
 * stores through setText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    @Nullable
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;
    /**
     * The value the Impl's setText saves and its executeBindings copies into the label.
     */
    @Nullable
    protected String text;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatImageView icon, AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setText(@Nullable String s);
}
