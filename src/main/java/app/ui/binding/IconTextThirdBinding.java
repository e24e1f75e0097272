/*
 * Abstract base for a binding of a nullable icon and a non-null label, with a text a subclass sets
 * through setText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextThirdBinding extends ViewDataBinding {

    @Nullable
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView label;
    /**
     * The Impl's setText stores the string here, and its executeBindings writes it to the label.
     */
    @Nullable
    protected String text;

    protected IconTextThirdBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon, AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setText(@Nullable String s);
}
