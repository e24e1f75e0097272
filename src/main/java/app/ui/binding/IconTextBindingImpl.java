/*
 * Shows one string in the label of a ConstraintLayout that also holds an icon. setText keeps the
 * value and marks bit 0x1, and invalidateAll marks 0x2. executeBindings writes the text when
 * either bit is set. Nothing observable is registered, so onFieldChange always returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IconTextBindingImpl extends IconTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon takes slot 2 by id. Slot 0 is the root and slot 1 the label, which is located
        // by its tag instead.
        sViewsWithIds.put(app.res2.IdIds.icon, 2);
    }
    @NonNull
    private final ConstraintLayout root;
    private long dirtyFlags = -1L;

    public IconTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        ));
    }

    private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field slots are reserved, since this binding observes no objects.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the lookup tags, attaches the binding to the root and schedules the initial pass.
        this.root.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned outright, since bit 0x2 by itself triggers the only update.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Matches the id used in setText's notification. Other ids yield false, and a non-String
        // value fails the cast.
        if (33 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock, so text set while the label is being updated
        // triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textString = text;
        // Either bit of 0x3 means the label must be rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            app.ui.binding.adapter.TextBindingAdapter.setText(this.label, textString);
        }
    }
}
