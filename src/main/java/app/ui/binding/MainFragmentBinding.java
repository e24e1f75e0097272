/*
 * Binds the main screen layout to a MainViewModel. The constructor maps the view tree into six
 * slots, wires the two included child bindings, and calls invalidateAll. Each change, from
 * setViewModel or from a child through onFieldChange, sets a bit in mDirtyFlags under the object
 * lock. executeBindings later takes and clears those bits, forwards the model to both children
 * when bit 0x4 or 0x8 is set, and then lets each child run its own pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res2.IdIds;
import app.res2.MenuIds;
import app.vpn.ui.MainViewModel;

public class MainFragmentBinding extends MainFragmentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots for mapBindings; slot 1 is the parent whose two included layouts land in slots
        // 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"fragment_main_option_fail", "fragment_main_content"}, new int[]{2, 3}, new int[]{MenuIds.fragment_main_option_fail, MenuIds.fragment_main_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.container, 4);
        sViewsWithIds.put(IdIds.toolbar, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MainFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching onFieldChange cases 0 and 1.
        super(bindingComponent, root, 2
            , (app.ui.binding.OptionFailBinding) bindings[3]
            , (app.ui.binding.ProgressActionBaseBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ViewAnimator) bindings[1]
            );
        setContainedBinding(this.optionFail);
        setContainedBinding(this.content);
        this.mainContent = new MainContentBinding(bindingComponent, root.findViewById(com.quanovik.tk.R.id.mainContent));
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.animator.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8, so the first executeBindings forwards the view model to both
        // children even while it is still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        content.invalidateAll();
        optionFail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (optionFail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int _internalPreTraceMethodNumber, Object object, int fieldId) {
        switch (_internalPreTraceMethodNumber) {
            case 0 :
                return onChangeOptionFail(
                        (OptionFailBinding) object, fieldId);
            case 1 :
                return onChangeContent(
                        (ProgressActionBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionFail(OptionFailBinding OptionFail, int fieldId) {
        // Only field id 0 counts; any other id returns false and leaves the flags untouched.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeContent(ProgressActionBaseBinding Content, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
        this.optionFail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 74, the id setVariable routes here, has
        // changed, then schedules a rebind.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.vpn.ui.MainViewModel viewModel = this.viewModel;

        // 0xc covers the view-model bit and the full-invalidate bit; flags 0x4 after setViewModel
        // give 0x4 and forward the model, while 0x1 from an optionFail change gives 0 and skips to
        // the children.
        if ((dirtyFlags & 0xcL) != 0) {
            this.optionFail.setMainViewModel(viewModel);
            this.content.setViewModel(viewModel);
        }
        // Runs even when no own bit was set, so child bindings with pending work are still
        // flushed.
        ViewDataBinding.executeBindingsOn(content);
        ViewDataBinding.executeBindingsOn(optionFail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): optionFail
        flag 1 (0x2L): content
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
