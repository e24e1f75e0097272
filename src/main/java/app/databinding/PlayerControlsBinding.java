/*
 * Binds a control layout's two buttons to a ConnectDialogModel, setting each one's enabled state
 * and icon from model properties, and routes their clicks to a BtButtonFragment listener. Each
 * observed model property has its own dirty bit, so a single property change reaches exactly one
 * view attribute. Setters mark bits and request a rebind; executeBindings takes and clears the
 * bits under the lock and calls only the view setters those bits select. The container view is
 * treated as the first button, and primaryButton as the second.
 */
package app.databinding;

import app.BindingIds;
import app.ViewIds;
import app.databinding.adapters.BindingAdapters;
import app.bluetooth.ui.BtButtonFragment;
import app.databinding.listeners.BindingClickListener;
import app.model.ConnectDialogModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlayerControlsBinding extends BaseContentBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View.OnClickListener firstClickListener;

    @NonNull
    private final View.OnClickListener secondClickListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    // Bits: 1 model, 2 listener, 4 enabled, 8 start icon, 16 secondary enabled, 32 end icon, 64 full rebind.
    private long mDirtyFlags = -1L;

    public PlayerControlsBinding(DataBindingComponent component, View view) {
        // Seven slots: 0 is the root, 1 the container, 2 primaryButton, and 3 to 6 the views
        // listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private PlayerControlsBinding(DataBindingComponent component, View view, Object[] objects) {
        // One observable local field, slot 0, is reserved for the model. Two of the base arguments
        // are null for this layout.
        super(component, view, 1, (View) objects[1], (Button) objects[2], (Button) null, (Guideline) objects[4], (Guideline) null, (ImageView) objects[3], (TextView) objects[5], (TextView) objects[6]);
        this.container.setTag((Object) null);
        this.primaryButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        // Id 1 routes to requestBluetoothEnable and id 2 to requestBluetoothPermissions. They are
        // attached to the container and to primaryButton respectively.
        this.firstClickListener = new BindingClickListener(this, 1);
        this.secondClickListener = new BindingClickListener(this, 2);
        // Replaces the initial -1 with bit 64, the full-rebind bit, which every mask in
        // executeBindings includes.
        invalidateAll();
    }

    /**
     * Each property the view reads has its own bit: whole object 1, enabled 4, startIcon 8,
     * secondaryEnabled 16, endIcon 32. Any other property returns false.
     */
    private boolean onChangeModel(ConnectDialogModel connectDialogModel, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (i == BindingIds.enabled) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (i == BindingIds.startIcon) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (i == BindingIds.secondaryEnabled) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (i != BindingIds.endIcon) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the model registered in setViewModel, is observed.
        if (i != 0) {
            return false;
        }
        return onChangeModel((ConnectDialogModel) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BindingIds.handler == i) {
            setListener((BtButtonFragment) obj);
        } else if (BindingIds.model != i) {
            return false;
        } else {
            setViewModel((ConnectDialogModel) obj);
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ConnectDialogModel connectDialogModel) {
        // Moves the slot 0 observation to the new model, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, connectDialogModel);
        this.viewModel = connectDialogModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable BtButtonFragment btButtonFragment) {
        // Bit 2 is not tested in executeBindings. onClick reads this field directly at click time.
        this.listener = btButtonFragment;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // Without a listener, clicks on either button are ignored.
        if (i != 1) {
            if (i == 2) {
                BtButtonFragment btButtonFragment = this.listener;
                if (btButtonFragment != null) {
                    btButtonFragment.requestBluetoothPermissions();
                    return;
                }
                return;
            }
            return;
        }
        BtButtonFragment btButtonFragment2 = this.listener;
        if (btButtonFragment2 != null) {
            btButtonFragment2.requestBluetoothEnable();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean isEnabled;
        boolean isSecondaryEnabled;
        Integer endIcon;
        Integer startIcon;
        // Reading and clearing together under the lock means a change arriving mid-pass sets fresh
        // bits for the next one.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConnectDialogModel connectDialogModel = this.viewModel;
        // 125 is 1+4+8+16+32+64, so any model-related bit computes values. Each getter then has
        // its own mask: 69 for enabled, 81 for secondary enabled, 97 for endIcon, 73 for
        // startIcon. A null model gives false or null. Example: a startIcon notification sets j =
        // 8, so only startIcon is read and only the container's icon is reset.
        if ((j & 125) != 0) {
            isEnabled = (j & 69) != 0 ? connectDialogModel != null ? connectDialogModel.isEnabled() : false : false;
            isSecondaryEnabled = (j & 81) != 0 ? connectDialogModel != null ? connectDialogModel.isSecondaryEnabled() : false : false;
            endIcon = (j & 97) != 0 ? connectDialogModel != null ? connectDialogModel.getEndIcon() : null : null;
            startIcon = (j & 73) != 0 ? connectDialogModel != null ? connectDialogModel.getStartIcon() : null : null;
        } else {
            startIcon = null;
            endIcon = null;
            isEnabled = false;
            isSecondaryEnabled = false;
        }
        if ((69 & j) != 0) {
            ((Button) this.container).setEnabled(isEnabled);
        }
        if ((73 & j) != 0) {
            BindingAdapters.setButtonIcon((Button) this.container, startIcon);
        }
        // The listener fields are final, so they are attached only when bit 64 is set.
        if ((64 & j) != 0) {
            ((Button) this.container).setOnClickListener(this.firstClickListener);
            this.primaryButton.setOnClickListener(this.secondClickListener);
        }
        if ((81 & j) != 0) {
            this.primaryButton.setEnabled(isSecondaryEnabled);
        }
        // Bits 1, 32 or 64 refresh the second button's icon.
        if ((j & 97) != 0) {
            BindingAdapters.setButtonIcon(this.primaryButton, endIcon);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone is enough, because every mask includes it, so all attributes and
            // listeners are reapplied.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears every bit set by setters or notifications.
            return this.mDirtyFlags != 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 3);
        sViewsWithIds.put(ViewIds.guideline, 4);
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.subtitle, 6);
    }
}
