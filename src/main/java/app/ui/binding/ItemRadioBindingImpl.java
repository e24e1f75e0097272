/*
 * Concrete radio-row binding. It maps seven slots, casts slots 1 to 6 into the radio button and
 * the five text fields, and keeps slot 0 as the root layout. There are no variables or observed
 * fields, so each pass only resets the single dirty flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ItemRadioBindingImpl extends ItemRadioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers do not follow field order. The primary text is registered last, in slot 6,
        // so the constructor reads bindings[6] for textPrimary and bindings[1] for the radio
        // button.
        sViewsWithIds.put(app.res2.IdIds.radio_select, 1);
        sViewsWithIds.put(app.res2.IdIds.text_secondary, 2);
        sViewsWithIds.put(app.res2.IdIds.text_tertiary, 3);
        sViewsWithIds.put(app.res2.IdIds.text_quaternary, 4);
        sViewsWithIds.put(app.res2.IdIds.text_quinary, 5);
        sViewsWithIds.put(app.res2.IdIds.text_primary, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Stays non-zero until the first executeBindings, and 0x1 is the only bit invalidateAll sets.
     */
    private long mDirtyFlags = -1L;

    public ItemRadioBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are the root at 0 plus the six ids registered above, with 6 as the
        // highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRadioBindingImpl(    DataBindingComponent bindingComponent, View root,     Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (RadioButton) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag once it has been mapped into slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first pass, so hasPendingBindings returns true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int variableId) {
        // Nothing is observed here, so every field change is reported as not handled.
        return false;
    }

}
