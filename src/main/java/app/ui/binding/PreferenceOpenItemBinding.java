/*
 * Binds an icon-and-label row that has no observable model. Each of four plain setters stores a
 * value, sets one bit in mDirtyFlags and schedules a rebind; executeBindings later writes only the
 * views whose bits are set. setVariable routes numeric variable ids to those setters. The public
 * constructor locates five view slots and hands them to the private one, which clears their tags
 * and forces a first full bind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.res2.IdIds;
import app.ui.binding.adapter.ViewBindingAdapter;

public class PreferenceOpenItemBinding extends IconTextBinding2 {

   // Views
    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the secondary icon is found by view id, in slot 4;
        // the other slots come from layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.iconSecondaryView, 4);
    }

    
    /**
     * Every bit is set until the constructor's invalidateAll replaces them with the single
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    private PreferenceOpenItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (AppCompatImageView) bindings[1]
              , (AppCompatImageView) bindings[4]
              , (MaterialTextView) bindings[3]
              , (MaterialTextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        this.secondaryLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-refresh bit that every mask in executeBindings includes, so each
            // view is rewritten on the next pass.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            // Casting an Object to boolean unboxes it, so a null or non-Boolean value throws
            // instead of being ignored.
            setTextVisible((boolean) variable);
        }
        else if (35 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (36 == variableId) {
            setIconVisible((boolean) variable);
        }
        else if (38 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            // Unknown ids return false, which tells the caller this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setIconVisible(boolean IconVisible) {
        this.mIconVisible = IconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLabel(java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setTextVisible(boolean TextVisible) {
        this.mTextVisible = TextVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean textVisible = false;
        Drawable icon = null;
        boolean iconVisible = false;
        java.lang.String label = null;

        // Takes and clears the dirty bits under the lock. A setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize textVisible
        textVisible = mTextVisible;
        // localize icon
        icon = mIcon;
        // localize iconVisible
        iconVisible = mIconVisible;
        // localize label
        label = mLabel;

        // Example: setIcon sets 0x2, and 0x2 & 0x12 is nonzero while 0x2 & 0x14, 0x11 and 0x18 are
        // zero, so only the drawable is rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapter.setVisible(this.iconView, iconVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingAdapter.setVisible(this.labelView, textVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.secondaryLabelView.setText(label);
        }
    }

    /**
     * Maps five view slots from the inflated view, using sViewsWithIds for the one slot found by
     * id.
     */
    public PreferenceOpenItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

}
