/*
 * Binds the wizard layout to a ConnectDialogModel work item and a BtButtonFragment view model, and
 * routes back and next clicks to the view model. Change bits in dirtyFlags come from the two
 * setters, from field changes of the observed work item, and from any of the five included
 * bindings reporting a whole change. executeBindings takes and clears the bits under the lock and
 * reads only the item properties whose bits are set. It applies them to the animator and the two
 * buttons, hands the view model and item to the included bindings, then runs each included
 * binding's pending work.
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

public class WizardBindingImpl extends WizardBinding implements app.databinding.listeners.BindingClickListener.ClickCallback {

    /**
     * Ten slots in all; slot 1, the animator, includes five wizard button layouts placed in slots
     * 4 to 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"button_wizard0", "button_wizard1", "button_wizard2", "button_wizard3", "button_wizard4"},
            new int[] {4, 5, 6, 7, 8},
            new int[] {BtButtonLayoutIds.button_wizard0, BtButtonLayoutIds.button_wizard1, BtButtonLayoutIds.button_wizard2, BtButtonLayoutIds.button_wizard3, BtButtonLayoutIds.button_wizard4});
        sViewsWithIds = new android.util.SparseIntArray();
        // The barrier is found by id and stored in slot 9.
        sViewsWithIds.put(ViewIds.barrier, 9);
    }
    // pending change bits; the highest bit requests a full rebind
    private long dirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener carries a source id, 2 for this one and 1 for mCallback1, which onClick
     * switches on.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public WizardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed fields, in the order onFieldChange uses: 0 wizardButton3, 1 wizardButton4,
        // 2 wizardButton1, 3 wizardButton2, 4 wizardButton0, 5 the work item. Slots 2 and 3 are
        // the back and next buttons, 4 to 8 the included bindings, 9 the barrier.
        super(bindingComponent, root, 6
            , (android.widget.ViewAnimator) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (app.databinding.GuidedBaseBinding) bindings[4]
            , (app.databinding.BaseContentBinding) bindings[5]
            , (app.databinding.GuidedTextBinding) bindings[6]
            , (app.databinding.ActionButtonsBinding) bindings[7]
            , (app.databinding.ImageTextBinding) bindings[8]
            );
        this.animator.setTag(null);
        // The root constraint layout in slot 0 has no public field and is kept here only to clear
        // its tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        // Links each included binding to this one as its parent.
        this.setContainedBinding(wizardButton0);
        this.setContainedBinding(wizardButton1);
        this.setContainedBinding(wizardButton2);
        this.setContainedBinding(wizardButton3);
        this.setContainedBinding(wizardButton4);
        setRootTag(root);
        // listeners
        this.mCallback2 = new app.databinding.listeners.BindingClickListener(this, 2);
        this.mCallback1 = new app.databinding.listeners.BindingClickListener(this, 1);
        // Sets the mask to the full-rebind bit 0x1000 and invalidates every included binding.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _androidxDatabindingViewDataBinding,
        int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWizardButton3((app.databinding.ActionButtonsBinding) _androidxDatabindingViewDataBinding, fieldId);
            case 1 :
                return onChangeWizardButton4((app.databinding.ImageTextBinding) _androidxDatabindingViewDataBinding, fieldId);
            case 2 :
                return onChangeWizardButton1((app.databinding.BaseContentBinding) _androidxDatabindingViewDataBinding, fieldId);
            case 3 :
                return onChangeWizardButton2((app.databinding.GuidedTextBinding) _androidxDatabindingViewDataBinding, fieldId);
            case 4 :
                return onChangeWizardButton0((app.databinding.GuidedBaseBinding) _androidxDatabindingViewDataBinding, fieldId);
            case 5 :
                return onChangeWorkItem((app.model.ConnectDialogModel) _androidxDatabindingViewDataBinding, fieldId);
        }
        return false;
    }
    /**
     * The item's bits are 0x20 for a whole change, then 0x80 offset, 0x100 clickable, 0x200
     * actionLabel, 0x400 paddingTop and 0x800 height; other field ids return false.
     */
    private boolean onChangeWorkItem(app.model.ConnectDialogModel WorkItem, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.offset) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.clickable) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.actionLabel) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.paddingTop) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.height) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Included bindings report only whole changes, each with its own bit: 0x1 wizardButton3, 0x2
     * wizardButton4, 0x4 wizardButton1, 0x8 wizardButton2, 0x10 wizardButton0.
     */
    private boolean onChangeWizardButton3(ActionButtonsBinding WizardButton3, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWizardButton4(ImageTextBinding WizardButton4, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWizardButton1(BaseContentBinding WizardButton1, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWizardButton2(GuidedTextBinding WizardButton2, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWizardButton0(GuidedBaseBinding WizardButton0, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.wizardButton0.setLifecycleOwner(lifecycleOwner);
        this.wizardButton1.setLifecycleOwner(lifecycleOwner);
        this.wizardButton2.setLifecycleOwner(lifecycleOwner);
        this.wizardButton3.setLifecycleOwner(lifecycleOwner);
        this.wizardButton4.setLifecycleOwner(lifecycleOwner);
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
        // Observation in local slot 5 moves to the new item, so its field changes reach
        // onChangeWorkItem.
        updateRegistration(5, WorkItem);
        this.workItem = WorkItem;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.BindingIds.workItem);
        super.requestRebind();
    }
    public void setViewModel(BtButtonFragment ViewModel) {
        // The view model is not observed, so only this setter marks bit 0x40.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(app.BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * The view model is read at click time, so a click before setViewModel, or after it is set to
     * null, does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                BtButtonFragment viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 1 comes from mCallback1, set on the back button, and calls
                    // updateState.
                    viewModel.updateState();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                BtButtonFragment viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 2 comes from mCallback2, set on the next button, and calls
                    // onBackStep.
                    viewModel.onBackStep();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        boolean workItemBackButtonEnabled = false;
        int workItemColumns = 0;
        int workItemRightMargin = 0;
        String workItemActionLabel = null;
        int workItemHeight = 0;
        app.model.ConnectDialogModel workItem = this.workItem;
        int workItemOffset = 0;
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass mark bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BtButtonFragment viewModel = this.viewModel;

        // 0x1040 means the view model was set (0x40) or a full rebind is pending (0x1000).
        boolean hoistedViewModel0 = (dirtyFlags & 0x1040L) != 0;

        // 0x1fa0 is the union of the full-rebind bit, the item bit 0x20 and the five property
        // bits, and each getter below runs only if its own bit, 0x20 or 0x1000 is set. A height
        // change sets 0x800, so only the 0x1820 test matches and only getHeight is read. With a
        // null item every value keeps its default: null label, zeros and false.
        if ((dirtyFlags & 0x1fa0L) != 0) {

                    if ((dirtyFlags & 0x1220L) != 0 && workItem != null) {
                        workItemActionLabel = workItem.getActionLabel();
                    }


                    if ((dirtyFlags & 0x1420L) != 0 && workItem != null) {
                        // workItemRightMargin takes the item's paddingTop and is later given to
                        // the back button's setVisibility.
                        workItemRightMargin = workItem.getPaddingTop();
                    }


                    if ((dirtyFlags & 0x10a0L) != 0 && workItem != null) {
                        workItemOffset = workItem.getOffset();
                    }


                    if ((dirtyFlags & 0x1120L) != 0 && workItem != null) {
                        workItemBackButtonEnabled = workItem.isClickable();
                    }


                    if ((dirtyFlags & 0x1820L) != 0 && workItem != null) {
                        workItemHeight = workItem.getHeight();
                    }
        }
        // Each view update repeats the mask of the value it uses, so only views whose inputs
        // changed are touched.
        if ((dirtyFlags & 0x10a0L) != 0) {
            BindingAdapters.setDisplayedChild(this.animator, workItemOffset);
        }
        if ((dirtyFlags & 0x1120L) != 0) {
            // With a null item this disables the back button.
            this.backButton.setEnabled(workItemBackButtonEnabled);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The constructor requests a full rebind through invalidateAll, so the first pass
            // always attaches these listeners.
            this.backButton.setOnClickListener(this.mCallback1);
            this.nextButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x1220L) != 0) {
            app.ui.binding.adapter.TextBindingAdapter.setText(this.backButton, workItemActionLabel);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            // The int is used directly as a visibility value; 0, the default for a null item, is
            // View.VISIBLE.
            this.backButton.setVisibility(workItemRightMargin);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.nextButton.setVisibility(workItemHeight);
        }
        if (hoistedViewModel0) {
            // wizardButton1 receives the view model through setListener and the other four through
            // setHandler.
            this.wizardButton0.setHandler(viewModel);
            this.wizardButton1.setListener(viewModel);
            this.wizardButton2.setHandler(viewModel);
            this.wizardButton3.setHandler(viewModel);
            this.wizardButton4.setHandler(viewModel);
        }
        // 0x1020 means the item was replaced or a full rebind is pending; wizardButton0 gets no
        // item, and wizardButton1 takes it through setViewModel.
        if ((dirtyFlags & 0x1020L) != 0) {
            this.wizardButton1.setViewModel(workItem);
            this.wizardButton2.setModel(workItem);
            this.wizardButton3.setModel(workItem);
            this.wizardButton4.setModel(workItem);
        }
        // Included bindings run their pending work in this same pass, after their variables were
        // set above.
        ViewDataBinding.executeBindingsOn(wizardButton0);
        ViewDataBinding.executeBindingsOn(wizardButton1);
        ViewDataBinding.executeBindingsOn(wizardButton2);
        ViewDataBinding.executeBindingsOn(wizardButton3);
        ViewDataBinding.executeBindingsOn(wizardButton4);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment drops any earlier bits in favour of the single full-rebind bit.
            dirtyFlags = 0x1000L;
        }
        wizardButton0.invalidateAll();
        wizardButton1.invalidateAll();
        wizardButton2.invalidateAll();
        wizardButton3.invalidateAll();
        wizardButton4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any included binding with pending work makes this binding pending too, and the checks
        // stop at the first true.
        if (wizardButton0.hasPendingBindings()) {
            return true;
        }
        if (wizardButton1.hasPendingBindings()) {
            return true;
        }
        if (wizardButton2.hasPendingBindings()) {
            return true;
        }
        if (wizardButton3.hasPendingBindings()) {
            return true;
        }
        if (wizardButton4.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
