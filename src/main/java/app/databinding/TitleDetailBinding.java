/*
 * Binds the third text view of a two-image, three-text layout to a ConnectDialogModel, taking its
 * text from the detail property and its visibility from the spinner visibility property. setModel
 * registers the model for change notifications, marks a bit and requests a rebind. Property
 * notifications mark their own bits, and executeBindings takes and clears them under the lock,
 * then updates text and visibility separately as their bits require. The handler is stored but not
 * read by any binding step.
 */
package app.databinding;

import app.BindingIds;
import app.ViewIds;
import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;
import app.ui.binding.adapter.TextBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleDetailBinding extends ImageTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    // Bits: 1 model, 2 handler, 4 detail, 8 spinner visibility, 16 full rebind.
    private long mDirtyFlags = -1L;

    public TitleDetailBinding(DataBindingComponent component, View view) {
        // Seven slots: 0 is the root, 1 is thirdText, and 2 to 6 are the views listed in
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private TitleDetailBinding(DataBindingComponent component, View view, Object[] objects) {
        // objects[3] becomes startGuideline and the end guideline is null. Images come from slots
        // 2 and 6, first and second text from 4 and 5, and thirdText from slot 1.
        super(component, view, 1, (Guideline) objects[3], (Guideline) null, (ImageView) objects[2], (ImageView) objects[6], (TextView) objects[4], (TextView) objects[5], (TextView) objects[1]);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        thirdText.setTag(null);
        setRootTag(view);
        // Overwrites the initial -1 with bit 16, the full-rebind bit included in every mask below.
        invalidateAll();
    }

    /**
     * A whole-object change marks bit 1, detail marks 4, and spinnerVisibility marks 8. Other
     * properties return false and cause no rebind.
     */
    private boolean onChangeModel(ConnectDialogModel connectDialogModel, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (i == BindingIds.detail) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (i != BindingIds.spinnerVisibility) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0, filled by setModel, is the only observed field.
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
            return false;
        } else {
            setModel((ConnectDialogModel) obj);
        }
        return true;
    }

    @Override
    public void setModel(@Nullable ConnectDialogModel connectDialogModel) {
        // Moves the slot 0 observation to the new model, so its detail and spinner notifications
        // arrive via onFieldChange.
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
        // Sets no bit and requests no rebind, as executeBindings never reads the handler.
        handler = btButtonFragment;
    }

    @Override
    protected void executeBindings() {
        String str;
        long j;
        int i;
        // Clearing under the same lock as the read means concurrent changes leave bits for the
        // next pass.
        synchronized (this) {
            j = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectDialogModel connectDialogModel = model;
        // 29 is 1+4+8+16. Visibility uses mask 25 (bits 1, 8, 16) and text uses 21 (bits 1, 4,
        // 16). A null model gives 0 (View.VISIBLE) and null text. Example: a detail notification
        // sets j = 4, so only the text is reapplied and the visibility stays as it was.
        if ((j & 29) != 0) {
            i = (j & 25) != 0 ? connectDialogModel != null ? connectDialogModel.getSpinnerVisibility() : 0 : 0;
            if ((j & 21) != 0) {
                str = connectDialogModel != null ? connectDialogModel.getDetail() : null;
            } else {
                str = null;
            }
        } else {
            str = null;
            i = 0;
        }
        if ((j & 21) != 0) {
            TextBindingAdapter.setText(thirdText, str);
        }
        // Both the text and the visibility target thirdText, each guarded by its own bits.
        if ((j & 25) != 0) {
            thirdText.setVisibility(i);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any marked change until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 2);
        sViewsWithIds.put(ViewIds.guideline, 3);
        sViewsWithIds.put(ViewIds.title, 4);
        sViewsWithIds.put(ViewIds.subtitle, 5);
        sViewsWithIds.put(ViewIds.secondImage, 6);
    }
}
