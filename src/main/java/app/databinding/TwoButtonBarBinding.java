/*
 * Binds a two-button layout to a ConnectDialogModel and a BtButtonFragment. The model is observed
 * as field 0, and the binding keeps seven dirty bits: 1 for a new model or the catch-all id, 2
 * listener, 4 enabled, 8 startIcon, 16 secondaryEnabled, 32 endIcon, plus 64 set only by
 * invalidateAll. executeBindings consumes the bits and updates the container and the primary
 * button. Clicks come back through BindingClickListener ids 1 and 2 into onClick, which calls the
 * fragment.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.databinding.adapters.BindingAdapters;
import app.BindingIds;
import app.ViewIds;
import app.databinding.listeners.BindingClickListener;
import app.model.ConnectDialogModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public class TwoButtonBarBinding extends BaseContentBinding implements BindingClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 3 to 7; slots 1 and 2, the container and the primary button, come
     * from binding tags and slot 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstListener;
    private final View.OnClickListener secondListener;

    static {
        viewIdMap.put(ViewIds.imageView, 3);
        viewIdMap.put(ViewIds.guidelineStart, 4);
        viewIdMap.put(ViewIds.titleText, 5);
        viewIdMap.put(ViewIds.subtitleText, 6);
        viewIdMap.put(ViewIds.guidelineEnd, 7);
    }

    private TwoButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // This layout has only two buttons, so secondaryButton is null for this binding.
        super(bindingComponent, root, 1,
                (View) bindings[1],
                (Button) bindings[2],
                null,
                (Guideline) bindings[4],
                (Guideline) bindings[7],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[6]);
        // Only the two tagged views and the root carry binding tags to clear.
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.firstListener = new BindingClickListener(this, 1);
        this.secondListener = new BindingClickListener(this, 2);
        // Runs after both listeners exist because the rebind it schedules attaches them.
        invalidateAll();
    }

    /**
     * The visible and trailingIcon ids are not handled here, so those changes return false and
     * cause no rebind.
     */
    private boolean onChangeViewModel(ConnectDialogModel model, int variableId) {
        if (variableId == BindingIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (variableId == BindingIds.enabled) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        if (variableId == BindingIds.startIcon) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        if (variableId == BindingIds.secondaryEnabled) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        if (variableId == BindingIds.endIcon) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int variableId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ConnectDialogModel) object, variableId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.listener == variableId) {
            setListener((BtButtonFragment) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((ConnectDialogModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ConnectDialogModel viewModel) {
        // Switches observation to the new model; bit 1 then makes executeBindings read all four
        // properties.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(BtButtonFragment listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 is in none of the masks, so setting the listener alone updates no view.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and reset together under the lock, so a change made during the update
            // is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        ConnectDialogModel viewModel = this.viewModel;
        boolean viewModelSecondaryEnabled = false;
        Integer viewModelEndIcon = null;
        Integer viewModelStartIcon = null;
        // 125 is 64 plus every model bit, and each inner mask is 64 + 1 + one property bit, for
        // example 97 = 64 + 32 + 1 for endIcon. Example: an endIcon change sets 32, which matches
        // only 125 and 97, so only the primary icon is reapplied.
        if ((125 & dirtyFlags) != 0) {
            if ((dirtyFlags & 69) != 0) {
                // Without a model both buttons are disabled and get null icons.
                if (viewModel != null) {
                    viewModelEnabled = viewModel.isEnabled();
                }
            }
            if ((dirtyFlags & 81) != 0) {
                if (viewModel != null) {
                    viewModelSecondaryEnabled = viewModel.isSecondaryEnabled();
                }
            }
            if ((dirtyFlags & 97) != 0) {
                if (viewModel != null) {
                    viewModelEndIcon = viewModel.getEndIcon();
                }
            }
            if ((dirtyFlags & 73) != 0) {
                if (viewModel != null) {
                    viewModelStartIcon = viewModel.getStartIcon();
                }
            }
        }
        // Slot 1 is cast to Button, so the layout must put a Button there.
        if ((dirtyFlags & 69) != 0) {
            ((Button) this.container).setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 73) != 0) {
            BindingAdapters.setIconRes((Button) this.container, viewModelStartIcon);
        }
        // Attached only on the pass after invalidateAll, the one source of bit 64.
        if ((dirtyFlags & 64) != 0) {
            ((Button) this.container).setOnClickListener(this.firstListener);
            this.primaryButton.setOnClickListener(this.secondListener);
        }
        if ((dirtyFlags & 81) != 0) {
            // The primary button's enabled state is driven by isSecondaryEnabled.
            this.primaryButton.setEnabled(viewModelSecondaryEnabled);
        }
        if ((dirtyFlags & 97) != 0) {
            BindingAdapters.setIconRes(this.primaryButton, viewModelEndIcon);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 64, which every mask contains, so all views are
            // refreshed.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int id, View v) {
        switch(id) {
        case 1: {

            BtButtonFragment listener = this.listener;
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener
            BtButtonFragment listener_1 = this.listener;



            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener_1.requestBluetoothEnable();
            }
            break;
        }
        case 2: {

            BtButtonFragment listener = this.listener;
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener
            BtButtonFragment listener_1 = this.listener;



            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener_1.requestBluetoothPermissions();
            }
            break;
        }
        }
    }

    public TwoButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Eight slots: the root, two tagged views and five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
}
