/*
 * Binds a switch row's group visibility and description text from two plain setters. Each setter
 * stores its value, sets a dirty bit and schedules a rebind, and executeBindings applies only the
 * views whose bits are set. The switch, icon and divider are located by id and handed to the base
 * class, but this class never writes them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import app.res2.IdIds;
import app.ui.binding.adapter.ViewBindingAdapter;

public class PreferenceSwitchItemBinding extends SwitchRowBinding {

   // Views
    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The switch, divider and icon are found by view id in slots 3 to 5; the root, description
        // and group in slots 0 to 2 come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.switchView, 3);
        sViewsWithIds.put(IdIds.dividerView, 4);
        sViewsWithIds.put(IdIds.iconView, 5);
    }

    
    private long mDirtyFlags = -1L;

    private PreferenceSwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (Group) bindings[2]
              , (AppCompatImageView) bindings[5]
              , (MaterialSwitch) bindings[3]
              , (View) bindings[4]
              , (MaterialTextView) bindings[1]
            );
        this.groupView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the group and description show the defaults false and null
        // until the setters are called.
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
            // 0x4 is the full-refresh bit shared by both masks, 0x5 and 0x6, so both views are
            // rewritten.
            mDirtyFlags = 4;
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
        // Casting to boolean unboxes, so a null value throws here rather than being ignored.
        if (34 == variableId) {
            setGroupVisible((boolean) variable);
        }
        else if (38 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDescription(java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setGroupVisible(boolean GroupVisible) {
        this.mGroupVisible = GroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean groupVisible = false;
        java.lang.String description = null;

        // Snapshot and clear under the lock, so a setter that runs during this pass queues another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize groupVisible
        groupVisible = mGroupVisible;
        // localize description
        description = mDescription;

        // Bit 0x1 comes from setGroupVisible. A group change alone gives 0x1 & 0x5 = 0x1 and 0x1 &
        // 0x6 = 0, so the description is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setVisible(this.groupView, groupVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.descriptionView.setText(description);
        }
    }

    public PreferenceSwitchItemBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root, the description, the group and the three views found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

}
