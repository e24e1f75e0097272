/*
 * Binds a layout with an image, title, subtitle and two action buttons to a ConnectDialogModel and
 * a BtButtonFragment handler. Setters and model change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views they name. Both buttons get click listeners that call back into onClick, which
 * forwards to whatever handler is set at click time, and the third button's visibility follows the
 * model's secondary visibility.
 */
package app.databinding;

import app.BindingIds;
import app.ViewIds;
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

public class ActionButtonsAltBinding extends ActionButtonsBinding implements BindingClickListener.ClickCallback {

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

    // Bits: 1 model, 2 handler, 4 secondary visibility, 8 full rebind.
    private long mDirtyFlags = -1L;

    public ActionButtonsAltBinding(DataBindingComponent component, View view) {
        // The array has eight slots: 0 is the root, 1 and 2 are the two buttons, and 3 to 7 come
        // from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private ActionButtonsAltBinding(DataBindingComponent component, View view, Object[] objects) {
        // A local field count of 1 reserves observable slot 0 for the model. startGuideline and
        // firstButton receive null, so those base fields stay null in this layout. objects[4]
        // becomes middleGuideline and objects[7] becomes endGuideline.
        super(component, view, 1, null, (Guideline) objects[4], (Guideline) objects[7], (ImageView) objects[3], null, (Button) objects[2], (Button) objects[1], (TextView) objects[5], (TextView) objects[6]);
        rootLayout = (ConstraintLayout) objects[0];
        // Tags are cleared on the root and on both buttons, the views held in slots 0 to 2 that
        // sViewsWithIds does not list.
        rootLayout.setTag(null);
        secondButton.setTag(null);
        thirdButton.setTag(null);
        setRootTag(view);
        // These ids are the ones onClick switches on. 2 leads to updateState and 1 leads to
        // scanQrCode, so secondButton updates state and thirdButton scans.
        firstClickListener = new BindingClickListener(this, 2);
        secondClickListener = new BindingClickListener(this, 1);
        // Sets only the full-rebind bit 8, replacing the initial -1. The first executeBindings
        // therefore attaches the listeners and applies visibility.
        invalidateAll();
    }

    /**
     * A whole-object change on the observed model sets bit 1, and a secondaryVisibility change
     * sets bit 4. Any other property returns false, so no rebind follows.
     */
    private boolean onChangeModel(ConnectDialogModel connectDialogModel, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (i != BindingIds.secondaryVisibility) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field 0, the model registered in setModel, is observed here.
        if (i != 0) {
            return false;
        }
        return onChangeModel((ConnectDialogModel) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BindingIds.handler == i) {
            setHandler((BtButtonFragment) obj);
        } else if (BindingIds.model != i) {
            // Unknown variable ids are reported back as not handled.
            return false;
        } else {
            setModel((ConnectDialogModel) obj);
        }
        return true;
    }

    @Override
    public void setModel(@Nullable ConnectDialogModel connectDialogModel) {
        // Moves the slot 0 observation from the previous model to this one, so later property
        // changes on it reach onFieldChange.
        updateRegistration(0, connectDialogModel);
        model = connectDialogModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable BtButtonFragment btButtonFragment) {
        // Bit 2 is never tested in executeBindings. onClick reads this field when the click
        // happens, so the listeners need no rebinding.
        handler = btButtonFragment;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // With no handler set, a click on either button does nothing.
        if (i != 1) {
            if (i == 2) {
                BtButtonFragment btButtonFragment = handler;
                if (btButtonFragment != null) {
                    btButtonFragment.updateState();
                }
            }
        } else {
            BtButtonFragment btButtonFragment2 = handler;
            if (btButtonFragment2 != null) {
                btButtonFragment2.scanQrCode();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        // The flags are read and cleared under the lock, so changes that arrive while views are
        // being updated set fresh bits for the next pass.
        synchronized (this) {
            j = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectDialogModel connectDialogModel = model;
        // Mask 13 covers bits 1, 4 and 8. A null model gives 0, which is View.VISIBLE. Example: if
        // only setHandler ran, j is 2 and 2 & 13 is 0, so no view is touched.
        if ((j & 13) != 0) {
            i = connectDialogModel != null ? connectDialogModel.getSecondaryVisibility() : 0;
        } else {
            i = 0;
        }
        // The listener fields are final, so they are attached only on a full rebind.
        if ((j & 8) != 0) {
            secondButton.setOnClickListener(firstClickListener);
            thirdButton.setOnClickListener(secondClickListener);
        }
        if ((j & 13) != 0) {
            thirdButton.setVisibility(i);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter or model change until the next executeBindings clears the
        // bits.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 3);
        sViewsWithIds.put(ViewIds.guideline, 4);
        sViewsWithIds.put(ViewIds.title, 5);
        sViewsWithIds.put(ViewIds.subtitle, 6);
        sViewsWithIds.put(ViewIds.altGuideline, 7);
    }
}
