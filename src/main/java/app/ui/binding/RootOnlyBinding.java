/*
 * Supplies the ViewDataBinding plumbing for layouts with nothing to bind. One dirty flag tracks
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it. Every variable
 * and every field change is refused.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout has no variables and no bound views besides its root.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {
    /**
     * The field starts all ones, and the constructor's invalidateAll then sets it to 1. Any
     * nonzero value reads as a pending rebind.
     */
    private long dirtyFlags = -1L;

    protected RootOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The mapper has matched the root tag ("layout/<name>_0"); clear it like every bound root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller that no variable with that id exists here
        // and none was stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
