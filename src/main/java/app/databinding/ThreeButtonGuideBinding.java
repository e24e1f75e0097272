/*
 * Binds a three-button layout with start and end guidelines to a ConnectDialogModel and a
 * BtButtonFragment. The model is observed as field 0, and onChangeViewModel turns each of its
 * property changes into a dirty bit. setViewModel, setListener and invalidateAll also set bits and
 * request a rebind. executeBindings consumes the bits, calls only the affected model getters and
 * pushes enabled states and icons to the container and both buttons. BindingClickListener ids 1, 2
 * and 3 route clicks back into onClick, which forwards them to the fragment when one is set.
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

public class ThreeButtonGuideBinding extends BaseContentBinding implements BindingClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 4 to 8; slots 1 to 3 come from the layout's binding tags and slot 0
     * is the root, which gives the nine slots requested at the end.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits stay set until invalidateAll in the constructor replaces the value with 256.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * Each listener carries the id that onClick switches on: 1 for the container, 2 for the
     * primary button, 3 for the secondary button.
     */
    private final View.OnClickListener secondListener;
    private final View.OnClickListener thirdListener;
    private final View.OnClickListener firstListener;

    static {
        viewIdMap.put(ViewIds.imageView, 4);
        viewIdMap.put(ViewIds.guidelineStart, 5);
        viewIdMap.put(ViewIds.titleText, 6);
        viewIdMap.put(ViewIds.subtitleText, 7);
        viewIdMap.put(ViewIds.guidelineEnd, 8);
    }

    private ThreeButtonGuideBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 1,
                (View) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (Guideline) bindings[5],
                (Guideline) bindings[8],
                (ImageView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        // Clears the binding tags from the tagged views after mapping; setRootTag then records
        // this binding on the root view.
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.secondListener = new BindingClickListener(this, 2);
        this.thirdListener = new BindingClickListener(this, 3);
        this.firstListener = new BindingClickListener(this, 1);
        // Called last so the first pass finds the click listeners already built.
        invalidateAll();
    }

    /**
     * Bits: 1 for a new model or the catch-all id, 4 enabled, 8 startIcon, 16 secondaryEnabled, 32
     * endIcon, 64 visible, 128 trailingIcon. Returning true makes the base class schedule a
     * rebind; any other id returns false.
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
        // Only field 0, the model, is observed; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ConnectDialogModel) object, variableId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for the listener and view-model ids; any other variable is rejected and nothing
        // changes.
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
        // Swaps the observed model so change events follow the new instance.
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
            // Bit 2 is outside every mask in executeBindings, so a new listener takes effect at
            // the next click and updates no view.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen in one lock, so bits set while views are updating survive
        // to the next pass.
        synchronized (this) {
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
        // Example: after setViewModel the flags are 1, and 509 & 1 and every inner mask & 1 are
        // nonzero, so all six getters run. After a trailingIcon change the flags are 128, and only
        // 385 = 256 + 128 + 1 matches.
        if ((509 & dirtyFlags) != 0) {
            if ((dirtyFlags & 261) != 0) {
                // A null model leaves the defaults false and null, which disables the views and
                // clears their icons.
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
        // The container is cast to Button, so slot 1 must hold a Button.
        if ((dirtyFlags & 261) != 0) {
            ((android.widget.Button) this.container).setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 265) != 0) {
            BindingAdapters.setIconRes((android.widget.Button) this.container, viewModelStartIcon);
        }
        // Only invalidateAll sets bit 256, so click listeners are attached after construction, not
        // on every model change.
        if ((dirtyFlags & 256) != 0) {
            ((android.widget.Button) this.container).setOnClickListener(this.firstListener);
            this.primaryButton.setOnClickListener(this.secondListener);
            this.secondaryButton.setOnClickListener(this.thirdListener);
        }
        if ((dirtyFlags & 273) != 0) {
            this.primaryButton.setEnabled(viewModelSecondaryEnabled);
        }
        if ((dirtyFlags & 289) != 0) {
            BindingAdapters.setIconRes(this.primaryButton, viewModelEndIcon);
        }
        if ((dirtyFlags & 321) != 0) {
            // The secondary button's enabled state is taken from isVisible.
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
            // Overwrites any pending bits with 256. Every mask includes 256, so the next pass
            // redoes every view.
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

    public ThreeButtonGuideBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Nine slots: the root, three tagged views and five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
}
