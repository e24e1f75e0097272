/*
 * Binds a row's title visibility, icon visibility and subtitle text from three plain setters. Each
 * setter stores its value in a base-class field, sets one dirty bit and schedules a rebind, and
 * executeBindings updates only the views whose bits are set. The content container, divider and
 * group are located by id but not written by this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.res2.IdIds;
import app.ui.binding.adapter.ViewBindingAdapter;

public class PreferenceValueItemBinding extends CheckRowBinding {

   // Views
    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // contentView, dividerView and groupView are found by id into slots 4 to 6. The root,
        // subtitle, title and icon in slots 0 to 3 come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.contentView, 4);
        sViewsWithIds.put(IdIds.dividerView, 5);
        sViewsWithIds.put(IdIds.groupView, 6);
    }

    
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-refresh
     * bit.
     */
    private long mDirtyFlags = -1L;

    private PreferenceValueItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (Group) bindings[6]
              , (AppCompatImageView) bindings[3]
              , (LinearLayout) bindings[4]
              , (View) bindings[5]
              , (MaterialTextView) bindings[2]
              , (MaterialTextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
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
            // 0x8 is the full-refresh bit, present in all three masks.
            mDirtyFlags = 8;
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
        // Id 37 goes to setTitleVisible, id 34 to setIconVisible and id 38 to setSubtitle. The
        // boolean casts throw on null.
        if (37 == variableId) {
            setTitleVisible((boolean) variable);
        }
        else if (34 == variableId) {
            setIconVisible((boolean) variable);
        }
        else if (38 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconVisible(boolean IconVisible) {
        this.mIconVisible = IconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setTitleVisible(boolean TitleVisible) {
        this.mTitleVisible = TitleVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean titleVisible = false;
        boolean iconVisible = false;
        java.lang.String subtitle = null;

        // Snapshot and reset under the lock, so a setter that runs during this pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize titleVisible
        titleVisible = mTitleVisible;
        // localize iconVisible
        iconVisible = mIconVisible;
        // localize subtitle
        subtitle = mSubtitle;

        // Bits: 0x1 is title visibility, 0x2 icon visibility, 0x4 the subtitle and 0x8 everything.
        // Example: setSubtitle sets 0x4; 0x4 & 0xa and 0x4 & 0x9 are zero but 0x4 & 0xc is not, so
        // only the subtitle text changes.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setVisible(this.iconView, iconVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setVisible(this.titleView, titleVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.subtitleView.setText(subtitle);
        }
    }

    public PreferenceValueItemBinding(DataBindingComponent bindingComponent, View view) {
        // Maps seven slots from the inflated view before delegating to the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

}
