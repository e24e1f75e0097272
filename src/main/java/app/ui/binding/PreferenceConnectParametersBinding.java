/*
 * Binds a four-field connection form to a ConnectParams model and a MainPreferenceViewModel
 * presenter. Model property changes arrive through onFieldChange, which turns each field id into
 * one bit of mDirtyFlags; the setters and invalidateAll also set bits, and each of them requests a
 * rebind. executeBindings then calls only the model getters whose masks overlap the dirty bits and
 * writes the matching views. Four inverse listeners copy edited text back into the model, and
 * three click listeners forward taps to the presenter. Two included layouts are located along with
 * the views, share the lifecycle owner, and are rebound, invalidated and checked for pending work
 * together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import app.mainpreference.ConnectParams;
import app.mainpreference.MainPreferenceViewModel;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.ui.binding.adapter.CheckableBindingAdapter;
import app.ui.binding.adapter.TextBindingAdapter;
import app.ui.binding.adapter.ViewBindingAdapter;
import callback.ClickHandler;

public class PreferenceConnectParametersBinding extends CredentialsFormBinding implements ClickHandler.ClickListener {

   // Views
    private final ConstraintLayout rootLayout;

    // Click handlers
    private final View.OnClickListener mClickListener3;
    /**
     * Built once in the constructor. Listener 1 carries id 2, listener 2 carries id 3 and listener
     * 3 carries id 1; these are the ids that onClick switches on.
     */
    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener2;

    /**
     * Static tables shared by every instance and passed to mapBindings in the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen binding slots. The card in slot 9 holds the error include in slot 14, and the
        // card in slot 10 holds the button include in slot 15. sViewsWithIds is null, so every
        // view is found through layout tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(9,
                new String[] {"icon_msg_error"},
                new int[] {14},
                new int[] {LayoutIds.iconMsgErrorLayout});
        sIncludes.setIncludes(10,
                new String[] {"icon_button"},
                new int[] {15},
                new int[] {LayoutIds.iconButtonLayout});
        sViewsWithIds = null;
    }

    // Includes
    private final IconTextBinding mIconButton;
    private final IconTextThirdBinding mIconMsgError;
    
    /**
     * -1L marks every bit until the constructor calls invalidateAll. Bits: 0x1 is the model
     * object, 0x2 the presenter, 0x4 to 0x80000 one model property each, and 0x100000 a full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    private PreferenceConnectParametersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observable slot count. Slot 0 holds the ConnectParams model, which
        // setViewModel registers and onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1
              , (MaterialButton) bindings[12]
              , (MaterialButton) bindings[13]
              , (MaterialCardView) bindings[10]
              , (MaterialCardView) bindings[9]
              , (AppCompatEditText) bindings[2]
              , (AppCompatEditText) bindings[6]
              , (AppCompatEditText) bindings[8]
              , (AppCompatEditText) bindings[4]
              , (TextInputLayout) bindings[1]
              , (TextInputLayout) bindings[5]
              , (TextInputLayout) bindings[7]
              , (TextInputLayout) bindings[3]
              , (ProgressBar) bindings[11]
            );
        // Each view has just been cast from its slot; its lookup tag is cleared now that
        // mapBindings has found it.
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.topCard.setTag(null);
        this.bottomCard.setTag(null);
        this.inputFirst.setTag(null);
        this.inputSecond.setTag(null);
        this.inputThird.setTag(null);
        this.inputFourth.setTag(null);
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        this.layoutThird.setTag(null);
        this.layoutFourth.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mIconButton = (IconTextBinding) bindings[15];
        // Marks the include as contained by this binding, so a rebind request from the include is
        // routed through this binding.
        setContainedBinding(mIconButton);
        this.mIconMsgError = (IconTextThirdBinding) bindings[14];
        setContainedBinding(mIconMsgError);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener1 = new ClickHandler(this, 2);
        mClickListener2 = new ClickHandler(this, 3);
        mClickListener3 = new ClickHandler(this, 1);
        // Schedules the first full bind, which also attaches the click listeners and text
        // watchers.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mIconMsgError.setLifecycleOwner(lifecycleOwner);
        mIconButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or either include reports pending work; the
        // lock guards only the read of mDirtyFlags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mIconMsgError.hasPendingBindings()) {
            return true;
        }
        if (mIconButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1048576 is 0x100000, the bit present in every mask in executeBindings. The next pass
            // therefore rereads all getters and reattaches the listeners, the watchers and the
            // button label.
            mDirtyFlags = 1048576;
        }
        // The includes keep their own dirty flags, so they are invalidated separately.
        mIconMsgError.invalidateAll();
        mIconButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // Only slot 0 is registered, so only the model's changes reach here; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ConnectParams) localFieldObject, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets exactly one bit and returns true. Bits from several changes
     * accumulate until the next executeBindings clears them.
     */
    private boolean onChangeViewModel(ConnectParams ViewModel, int fieldId) {
        // Field id 0 sets the same bit as a new model from setViewModel, and every getter mask
        // includes that bit, so all properties are reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    // Example: field id 25 sets 0x4. In executeBindings only the mask 0x100005
                    // overlaps it, so isSubmitEnabled is reread and the four input layouts are
                    // enabled or disabled.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // Unknown field ids leave the flags unchanged and report that nothing changed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 46 goes to setViewModel and id 74 to setPresenter; any other id returns false. A
        // value of the wrong type throws from the cast.
        if (46 == variableId) {
            setViewModel((ConnectParams) variable);
        }
        else if (74 == variableId) {
            setPresenter((MainPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ConnectParams ViewModel) {
        // Moves the observer in slot 0 from the old model to the new one; passing null only drops
        // the old registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 46 changed, then schedules the rebind.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setPresenter(MainPreferenceViewModel Presenter) {
        // The presenter is not registered as an observable; it is read only when a click arrives.
        // Its bit 0x2 lies outside every mask in executeBindings, so changing the presenter
        // rewrites no view.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These defaults apply whenever the model is null: false, null and 0. Because 0 equals
        // View.VISIBLE, the submit button, the fourth layout and the progress bar are shown.
        int viewModelSubmitVisibility = 0;
        boolean viewModelFirstVisible = false;
        boolean viewModelSubmitEnabled = false;
        java.lang.String viewModelFirstText = null;
        java.lang.String viewModelSecondHint = null;
        boolean viewModelSecondVisible = false;
        java.lang.String viewModelSecondText = null;
        java.lang.String viewModelFourthText = null;
        java.lang.String viewModelThirdHint = null;
        int viewModelSubmitLabelRes = 0;
        java.lang.String viewModelThirdText = null;
        boolean viewModelCancelSelected = false;
        boolean viewModelTopCardVisible = false;
        java.lang.String viewModelBottomText = null;
        int viewModelFourthVisibility = 0;
        int viewModelProgressVisibility = 0;
        boolean viewModelThirdVisible = false;
        boolean viewModelFourthVisible = false;

        // Takes and clears the flags under the lock. A change that arrives during the pass sets
        // new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a model swap during the pass cannot change which object the
        // getters are called on.
        ConnectParams viewModel = this.viewModel;
        // 0x1ffffd covers every bit except the presenter's 0x2, so if only the presenter changed,
        // no getter runs.
        if ((dirtyFlags & 0x1ffffdL) != 0) {

            if (((dirtyFlags & 0x100005L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isSubmitEnabled
                    viewModelSubmitEnabled = viewModel.isSubmitEnabled();
                }
            }

            if (((dirtyFlags & 0x100011L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.firstText
                    viewModelFirstText = viewModel.getFirstText();
                }
            }

            if (((dirtyFlags & 0x100201L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isSecondVisible
                    viewModelSecondVisible = viewModel.isSecondVisible();
                }
            }

            if (((dirtyFlags & 0x100401L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.secondText
                    viewModelSecondText = viewModel.getSecondText();
                }
            }

            if (((dirtyFlags & 0x100801L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.thirdHint
                    viewModelThirdHint = viewModel.getThirdHint();
                }
            }

            if (((dirtyFlags & 0x102001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.thirdText
                    viewModelThirdText = viewModel.getThirdText();
                }
            }

            // Field id 79 sets 0x10000, which reaches only the progress bar through this mask.
            if (((dirtyFlags & 0x110001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.getProgressVisibility()
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
            }

            if (((dirtyFlags & 0x100041L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isFourthVisible()
                    viewModelFourthVisible = viewModel.isFourthVisible();
                }
            }

            if (((dirtyFlags & 0x101001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isThirdVisible
                    viewModelThirdVisible = viewModel.isThirdVisible();
                }
            }

            if (((dirtyFlags & 0x104001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.bottomText
                    viewModelBottomText = viewModel.getBottomText();
                }
            }

            if (((dirtyFlags & 0x100081L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.getFourthText()
                    viewModelFourthText = viewModel.getFourthText();
                }
            }

            if (((dirtyFlags & 0x120001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.getSubmitVisibility()
                    viewModelSubmitVisibility = viewModel.getSubmitVisibility();
                }
            }

            if (((dirtyFlags & 0x140001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.getSubmitLabelRes()
                    viewModelSubmitLabelRes = viewModel.getSubmitLabelRes();
                }
            }

            if (((dirtyFlags & 0x180001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isCancelSelected
                    viewModelCancelSelected = viewModel.isCancelSelected();
                }
            }

            if (((dirtyFlags & 0x100021L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.fourthVisibility
                    viewModelFourthVisibility = viewModel.getFourthVisibility();
                }
            }

            // Field id 76 sets 0x8000, which reaches only the top card's visibility.
            if (((dirtyFlags & 0x108001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isTopCardVisible()
                    viewModelTopCardVisible = viewModel.isTopCardVisible();
                }
            }

            if (((dirtyFlags & 0x100101L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.secondHint
                    viewModelSecondHint = viewModel.getSecondHint();
                }
            }

            if (((dirtyFlags & 0x100009L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.firstVisible
                    viewModelFirstVisible = viewModel.isFirstVisible();
                }
            }
        }
        // Each write below uses the same mask as its getter read, so a view is touched only when
        // its value was reread.
        if ((dirtyFlags & 0x120001L) != 0) {
            this.submitButton.setVisibility(viewModelSubmitVisibility);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            this.submitButton.setText(viewModelSubmitLabelRes);
        }
        // Bit 0x100000 alone gates this block, so click listeners, text watchers and the include's
        // label are set on a full rebind and not on ordinary property changes.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.submitButton.setOnClickListener(mClickListener1);
            this.cancelButton.setOnClickListener(mClickListener2);
            this.topCard.setOnClickListener(mClickListener3);
            // Each input gets its own inverse listener, which copies the typed text back into the
            // model.
            TextBindingAdapter.setTextWatcher(this.inputFirst, null, null, null, mTextListener1);
            TextBindingAdapter.setTextWatcher(this.inputSecond, null, null, null, mTextListener2);
            TextBindingAdapter.setTextWatcher(this.inputThird, null, null, null, mTextListener3);
            TextBindingAdapter.setTextWatcher(this.inputFourth, null, null, null, mTextListener4);

            // The string resource is resolved through the root view's resources on every full
            // rebind.
            this.mIconButton.setText(getRoot().getResources().getString(StringIds.iconTextLabel));
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            CheckableBindingAdapter.setChecked(this.cancelButton, viewModelCancelSelected);
        }
        if ((dirtyFlags & 0x108001L) != 0) {
            ViewBindingAdapter.setVisible(this.topCard, viewModelTopCardVisible);
        }
        // Field id 48 sets 0x4000, which updates both the bottom card and the error include from
        // the same string.
        if ((dirtyFlags & 0x104001L) != 0) {
            ViewBindingAdapter.setText(this.bottomCard, viewModelBottomText);
            this.mIconMsgError.setText(viewModelBottomText);
        }
        if ((dirtyFlags & 0x100009L) != 0) {
            ViewBindingAdapter.setFocusable(this.inputFirst, viewModelFirstVisible);
        }
        if ((dirtyFlags & 0x100011L) != 0) {
            TextBindingAdapter.setText(this.inputFirst, viewModelFirstText);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            ViewBindingAdapter.setEnabled(this.inputSecond, viewModelSecondVisible);
        }
        if ((dirtyFlags & 0x100401L) != 0) {
            TextBindingAdapter.setText(this.inputSecond, viewModelSecondText);
        }
        if ((dirtyFlags & 0x101001L) != 0) {
            ViewBindingAdapter.setEnabled(this.inputThird, viewModelThirdVisible);
        }
        if ((dirtyFlags & 0x102001L) != 0) {
            TextBindingAdapter.setText(this.inputThird, viewModelThirdText);
        }
        if ((dirtyFlags & 0x100041L) != 0) {
            ViewBindingAdapter.setSelected(this.inputFourth, viewModelFourthVisible);
        }
        if ((dirtyFlags & 0x100081L) != 0) {
            TextBindingAdapter.setText(this.inputFourth, viewModelFourthText);
        }
        // The single isSubmitEnabled value enables or disables all four input layouts together.
        if ((dirtyFlags & 0x100005L) != 0) {
            this.layoutFirst.setEnabled(viewModelSubmitEnabled);
            this.layoutSecond.setEnabled(viewModelSubmitEnabled);
            this.layoutThird.setEnabled(viewModelSubmitEnabled);
            this.layoutFourth.setEnabled(viewModelSubmitEnabled);
        }
        if ((dirtyFlags & 0x100101L) != 0) {
            this.layoutSecond.setHint(viewModelSecondHint);
        }
        if ((dirtyFlags & 0x100801L) != 0) {
            this.layoutThird.setHint(viewModelThirdHint);
        }
        if ((dirtyFlags & 0x100021L) != 0) {
            this.layoutFourth.setVisibility(viewModelFourthVisibility);
        }
        if ((dirtyFlags & 0x110001L) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
        // Runs after this binding's own writes, including the bottom text set on the error
        // include. It returns early when the include has nothing pending.
        ViewDataBinding.executeBindingsOn(mIconMsgError);
        ViewDataBinding.executeBindingsOn(mIconButton);
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to each ClickHandler in the constructor: 1 comes from the top
        // card, 2 from the submit button and 3 from the cancel button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                MainPreferenceViewModel presenter = this.presenter;

                // With no presenter set, a tap does nothing.
                if (presenter != null) {
                    presenter.onTapScanQrCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MainPreferenceViewModel presenter = this.presenter;

                if (presenter != null) {
                    presenter.refreshFromNetwork();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MainPreferenceViewModel presenter = this.presenter;

                if (presenter != null) {
                    presenter.onTapPermission();
                }
                break;
            }
        }
    }
    /**
     * Attached to inputFirst in executeBindings. It reads the current text from the view and
     * stores it with setFirstText, and drops it when no model is set.
     */
    private InverseBindingListener mTextListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getText(inputFirst);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ConnectParams viewModel = PreferenceConnectParametersBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setFirstText(callbackArg_0);
            }
        }
    };
    /**
     * The second, third and fourth listeners do the same for inputSecond, inputThird and
     * inputFourth, each with its matching model setter.
     */
    private InverseBindingListener mTextListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getText(inputSecond);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ConnectParams viewModel = PreferenceConnectParametersBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setSecondText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mTextListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getText(inputThird);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ConnectParams viewModel = PreferenceConnectParametersBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setThirdText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mTextListener4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getText(inputFourth);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ConnectParams viewModel = PreferenceConnectParametersBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setFourthText(callbackArg_0);
            }
        }
    };

    /**
     * Locates all sixteen slots from the inflated view, including the two includes, and hands them
     * to the private constructor.
     */
    public PreferenceConnectParametersBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

}
