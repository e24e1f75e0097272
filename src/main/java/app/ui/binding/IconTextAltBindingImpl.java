/*
 * Pushes a single string into the label of a small ConstraintLayout that also has an icon. setText
 * records the value and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings copies the
 * text into the label when either bit is set. There are no observable fields, so onFieldChange
 * never reports a change.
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

import app.res2.IdIds;

public class IconTextAltBindingImpl extends IconTextAltBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the icon is looked up by id, into slot 2. Slot 0 is the root and slot 1 is the
        // label, found through its tag.
        sViewsWithIds.put(IdIds.icon, 2);
    }
    @NonNull
    private final ConstraintLayout root;
    private long dirtyFlags = -1L;

    public IconTextAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        ));
    }

    private IconTextAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since nothing observable is registered.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the lookup tags, then registers the binding on the root and schedules the first
        // pass.
        this.root.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because 0x2 alone selects the label update.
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
        // 33 is the id setText notifies with. Any other id returns false, and a non-String value
        // throws ClassCastException.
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
        // Flags are copied and cleared under the lock, so a setText that arrives during the update
        // marks a new pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textString = text;
        // 0x3 covers both a new text (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            app.ui.binding.adapter.TextBindingAdapter.setText(this.label, textString);
        }
    }
}
