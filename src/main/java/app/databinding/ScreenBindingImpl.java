/*
 * Binds the screen layout to a ConnectDialogModel work item and a BtButtonFragment view model. The
 * constructor maps the inflated views into five slots, links the included detail binding and the
 * stub proxy, and requests a full rebind. Setters and observable-field callbacks record what
 * changed as bits in dirtyFlags and request a rebind. executeBindings takes and clears those bits
 * under the lock and sets the animator's displayed child from the item's columns. It forwards both
 * variables to the included binding and, if inflated, the stub's binding, then runs their bindings
 * in the same pass.
 */
package app.databinding;

import app.btbutton.res.BtButtonLayoutIds;
import app.ViewIds;
import app.databinding.adapters.BindingAdapters;
import app.bluetooth.ui.BtButtonFragment;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ScreenBindingImpl extends ScreenBinding {

    /**
     * Slot 1, the animator, includes the btbutton_settings_work layout, and its binding is stored
     * in slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"btbutton_settings_work"},
            new int[] {3},
            new int[] {BtButtonLayoutIds.btbutton_settings_work});
        // Views found by id: the stub goes to slot 2 and the toolbar to slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.stub, 2);
        sViewsWithIds.put(ViewIds.toolbar, 4);
    }
    // pending change bits; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    public ScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local id 0 is the work item and 1 the included binding, matching
        // onFieldChange. The casts follow the slot numbers from mapBindings, with slot 0 being the
        // coordinator root.
        super(bindingComponent, root, 2
            , (android.widget.ViewAnimator) bindings[1]
            , (DetailBinding) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.animator.setTag(null);
        this.setContainedBinding(this.includedBinding);
        this.coordinator.setTag(null);
        this.stubProxy.setContainingBinding(this);
        setRootTag(root);
        // Replaces the initial -1 mask with the single full-rebind bit 0x10.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _androidxDatabindingViewDataBinding,
        int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorkItemField((app.model.ConnectDialogModel) _androidxDatabindingViewDataBinding, fieldId);
            case 1 :
                return onChangeIncludedBinding((DetailBinding) _androidxDatabindingViewDataBinding, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 marks the whole work item changed and 0x8 only its columns; any other field id
     * returns false and marks nothing.
     */
    private boolean onChangeWorkItemField(app.model.ConnectDialogModel WorkItemField, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.columns) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedBinding(DetailBinding IncludedBinding, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its own observers follow this lifecycle.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int __dataBindingId, Object variable) {
        boolean variableSet = true;
        if (app.BindingIds.viewModel == __dataBindingId) {
            setViewModel((BtButtonFragment) variable);
        }
        else if (app.BindingIds.workItem == __dataBindingId) {
            setWorkItem((app.model.ConnectDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorkItem(app.model.ConnectDialogModel WorkItem) {
        // Moves the observation in local slot 0 to the new item, so its later field changes reach
        // onChangeWorkItemField.
        updateRegistration(0, WorkItem);
        this.workItem = WorkItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.BindingIds.workItem);
        super.requestRebind();
    }
    public void setViewModel(BtButtonFragment ViewModel) {
        // The view model is not observed, so only this setter marks bit 0x4.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change arriving during binding sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BtButtonFragment viewModel = this.viewModel;
        int workItemColumns = 0;
        app.model.ConnectDialogModel workItem = this.workItem;

        // 0x14 is the view model bit 0x4 or the full-rebind bit 0x10.
        boolean hoistedViewModel0 = (dirtyFlags & 0x14L) != 0;
        // 0x19 covers item replaced (0x1), columns changed (0x8) or full rebind (0x10). A
        // columns-only change leaves just 0x8, so the animator is updated but the item is not
        // resent to children. A null item leaves columns at 0.
        if ((dirtyFlags & 0x19L) != 0) {

                    if (workItem != null) {
                        workItemColumns = workItem.getColumns();
                    }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setDisplayedChild(this.animator, workItemColumns);
        }
        // 0x11 means the item was replaced or a full rebind is pending.
        if ((dirtyFlags & 0x11L) != 0) {
            this.includedBinding.setWorkItem(workItem);
            // The stub's binding is reached through the generic setVariable with the workItem id.
            if (this.stubProxy.isInflated()) {
                this.stubProxy.getBinding().setVariable(app.BindingIds.workItem, workItem); 
            }
        }
        if (hoistedViewModel0) {
            this.includedBinding.setViewModel(viewModel);
            if (this.stubProxy.isInflated()) {
                this.stubProxy.getBinding().setVariable(app.BindingIds.viewModel, viewModel); 
            }
        }
        // Children run their bindings now, so the whole screen updates in one pass.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
        if (this.stubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubProxy.getBinding());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        // The mask is assigned rather than OR'd, so earlier bits give way to the full-rebind bit,
        // and the included binding is invalidated as well.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too; the stub's binding is not checked.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
