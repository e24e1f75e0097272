/*
 * Binds a three-button layout to a ConnectDialogModel and a BtButtonFragment. setViewModel
 * registers the model as observed field 0, so its property changes reach onFieldChange and
 * onChangeViewModel, which set one dirty bit per property. The setters and invalidateAll also set
 * bits and call requestRebind. executeBindings takes and clears the flags under the lock, reads
 * only the properties whose bits are set, and writes them to the container and the two buttons.
 * Clicks on those views reach onClick through BindingClickListener ids 1 to 3 and call the
 * matching fragment method.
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

import com.google.android.material.button.MaterialButton;

public class ThreeButtonBarBinding extends BaseContentBinding implements BindingClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the icon, start guideline, title and subtitle are looked up by id. mapBindings fills
     * slots 1 to 3 from the layout's binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Every bit stays set until the constructor's invalidateAll overwrites the value with 256.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * The three click listeners are built once in the constructor; executeBindings attaches them
     * only when bit 256 is set, which happens after invalidateAll.
     */
    private final View.OnClickListener thirdListener;
    private final View.OnClickListener firstListener;
    private final View.OnClickListener secondListener;

    static {
        viewIdMap.put(ViewIds.imageView, 4);
        viewIdMap.put(ViewIds.guidelineStart, 5);
        viewIdMap.put(ViewIds.titleText, 6);
        viewIdMap.put(ViewIds.subtitleText, 7);
    }

    private ThreeButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // This layout has no end guideline, so endGuide is null for this binding.
        super(bindingComponent, root, 1,
                (View) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (Guideline) bindings[5],
                null,
                (ImageView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        // Clears the binding tags left on the mapped views now that the slots are filled;
        // setRootTag then links this binding to the root.
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.thirdListener = new BindingClickListener(this, 3);
        this.firstListener = new BindingClickListener(this, 1);
        this.secondListener = new BindingClickListener(this, 2);
        // Runs after the listeners are created because the rebind it requests attaches them.
        invalidateAll();
    }

    /**
     * Dirty bits: 1 for a new model or the catch-all id, 2 for the listener, 4 enabled, 8
     * startIcon, 16 secondaryEnabled, 32 endIcon, 64 visible, 128 trailingIcon; only invalidateAll
     * sets 256. An unknown property id returns false and leaves the flags unchanged.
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
        if (variableId == BindingIds.visible) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        if (variableId == BindingIds.trailingIcon) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int variableId) {
        // Only field 0, the model registered in setViewModel, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ConnectDialogModel) object, variableId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for the listener and view-model ids; any other id is rejected and nothing changes.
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
        // Moves observation from any previous model to this one, so only the new instance's
        // property changes mark this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in every property mask in executeBindings, so all six properties are read
            // again; the click listeners are not reattached because bit 256 stays clear.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(BtButtonFragment listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 is in no mask of executeBindings; clicks read the listener field when they
            // happen, so no view needs updating.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a change that arrives during the view
            // updates sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        ConnectDialogModel viewModel = this.viewModel;
        boolean viewModelSecondaryEnabled = false;
        boolean viewModelVisible = false;
        Integer viewModelTrailingIcon = null;
        Integer viewModelEndIcon = null;
        Integer viewModelStartIcon = null;
        // 509 is every property bit plus 1 and 256 and leaves out only the listener bit 2. Each
        // inner mask is 256 plus 1 plus one property bit, for example 261 = 256 + 4 + 1 for
        // enabled.
        if ((509 & dirtyFlags) != 0) {
            if ((dirtyFlags & 261) != 0) {
                // With no model each value keeps its default, so the views are disabled and their
                // icons are given null.
                if (viewModel != null) {
                    viewModelEnabled = viewModel.isEnabled();
                }
            }
            if ((dirtyFlags & 273) != 0) {
                if (viewModel != null) {
                    viewModelSecondaryEnabled = viewModel.isSecondaryEnabled();
                }
            }
            if ((dirtyFlags & 385) != 0) {
                if (viewModel != null) {
                    viewModelTrailingIcon = viewModel.getTrailingIcon();
                }
            }
            if ((dirtyFlags & 289) != 0) {
                if (viewModel != null) {
                    viewModelEndIcon = viewModel.getEndIcon();
                }
            }
            if ((dirtyFlags & 265) != 0) {
                if (viewModel != null) {
                    viewModelStartIcon = viewModel.getStartIcon();
                }
            }
            if ((dirtyFlags & 321) != 0) {
                if (viewModel != null) {
                    viewModelVisible = viewModel.isVisible();
                }
            }
        }
        // Example: the model reports that enabled changed, so the flags are 4. 4 & 261 is nonzero
        // and every other mask gives zero, so only this setEnabled call runs. The cast requires
        // slot 1 to be a MaterialButton.
        if ((dirtyFlags & 261) != 0) {
            ((com.google.android.material.button.MaterialButton) this.container).setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 265) != 0) {
            BindingAdapters.setIconRes((MaterialButton) this.container, viewModelStartIcon);
        }
        // The container sends id 1, the primary button id 2 and the secondary button id 3. onClick
        // maps these to enableBluetooth, requestBluetoothPermissions and openLocationSettings.
        if ((dirtyFlags & 256) != 0) {
            ((com.google.android.material.button.MaterialButton) this.container).setOnClickListener(this.firstListener);
            this.primaryButton.setOnClickListener(this.secondListener);
            this.secondaryButton.setOnClickListener(this.thirdListener);
        }
        if ((dirtyFlags & 273) != 0) {
            // The primary button's enabled state follows isSecondaryEnabled, and the secondary
            // button's follows isVisible.
            this.primaryButton.setEnabled(viewModelSecondaryEnabled);
        }
        if ((dirtyFlags & 289) != 0) {
            BindingAdapters.setIconRes(this.primaryButton, viewModelEndIcon);
        }
        if ((dirtyFlags & 321) != 0) {
            this.secondaryButton.setEnabled(viewModelVisible);
        }
        if ((dirtyFlags & 385) != 0) {
            BindingAdapters.setIconRes(this.secondaryButton, viewModelTrailingIcon);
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
            // Assigns instead of OR-ing, which drops earlier bits. 256 is in every mask, so the
            // next pass updates every view and attaches the listeners.
            this.dirtyFlags = 256;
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



                listener_1.enableBluetooth();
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
        case 3: {

            BtButtonFragment listener = this.listener;
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener
            BtButtonFragment listener_1 = this.listener;



            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {



                listener_1.openLocationSettings();
            }
            break;
        }
        }
    }

    public ThreeButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Eight slots: the root, three tagged views and four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
}
