/*
 * Binds a ConnectDialogModel to an eight-view layout, where thirdText is the only view the
 * bindings write to. The other views are just found and handed to the ImageTextBinding base.
 * Setters and observable callbacks on the model only OR bits into dirtyFlags and ask for a rebind.
 * executeBindings later snapshots and clears those bits, then pushes the model's spinner
 * visibility and detail text into thirdText. Bit 0x1 marks a new model or a change of all its
 * fields, 0x4 spinner visibility, 0x8 detail and 0x10 a full refresh, and every access to
 * dirtyFlags is made under a lock on this.
 */
package app.databinding;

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

import app.BindingIds;

public class GuidedLayoutBinding extends ImageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots in the array mapBindings fills. Slot 0 holds the root and slot 1
        // holds thirdText, which is found through its tag rather than through this map.
        sViewsWithIds.put(app.ViewIds.firstImage, 2);
        sViewsWithIds.put(app.ViewIds.startGuideline, 3);
        sViewsWithIds.put(app.ViewIds.firstText, 4);
        sViewsWithIds.put(app.ViewIds.secondText, 5);
        sViewsWithIds.put(app.ViewIds.endGuideline, 6);
        sViewsWithIds.put(app.ViewIds.secondImage, 7);
    }
    @NonNull
    private final ConstraintLayout root;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1L;

    public GuidedLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 8, includes, sViewsWithIds)
        );
    }

    private GuidedLayoutBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
            bindingComponent,
            root,
            1,
            (Guideline) bindings[3],
            (Guideline) bindings[6],
            (ImageView) bindings[2],
            (ImageView) bindings[7],
            (TextView) bindings[4],
            (TextView) bindings[5],
            (TextView) bindings[1]
        );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the lookup tags on the views mapBindings found by tag. It then registers this
        // binding on the root and schedules the first full pass.
        this.root.setTag((Object) null);
        this.thirdText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 on its own already selects every update in
            // executeBindings.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A value of the wrong type for handler or model throws
        // ClassCastException at the cast.
        if (app.BindingIds.handler == variableId) {
            setHandler((app.bluetooth.ui.BtButtonFragment)variable);
            return true;
        } else if (app.BindingIds.model == variableId) {
            setModel((app.model.ConnectDialogModel)variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable app.model.ConnectDialogModel model) {
        // Moves the observer in local slot 0 from the old model to the new one, so later property
        // changes of this model reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // Bit 0x1 makes the next pass re-read both visibility and detail, since the whole
            // model may differ.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable app.bluetooth.ui.BtButtonFragment handler) {
        // Only stored here. executeBindings never reads handler, so no dirty bit is set and no
        // rebind is requested.
        this.handler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered by setModel. Returning true makes the framework schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((app.model.ConnectDialogModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(app.model.ConnectDialogModel ConnectDialogModel, int fieldId) {
        // A change of all fields sets the same bit as replacing the model, so both visibility and
        // text are refreshed.
        if (fieldId == app.BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingIds.spinnerVisibility) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingIds.detail) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelSpinnerVisibility = 0;
        app.model.ConnectDialogModel viewModel = this.model;
        java.lang.String viewModelDetail = null;

        // 0x1d is 0x1|0x4|0x8|0x10, covering every bit that needs a model read. With a null model
        // the defaults stay: visibility 0 and detail null.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.spinnerVisibility
                    viewModelSpinnerVisibility = viewModel.getSpinnerVisibility();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.detail
                    viewModelDetail = viewModel.getDetail();
                }
            }
        }
        // 0x15 is 0x1|0x4|0x10, and 0x19 below is 0x1|0x8|0x10. A spinnerVisibility change alone
        // (0x4) therefore updates the visibility and leaves the text untouched.
        if ((dirtyFlags & 0x15L) != 0) {
            this.thirdText.setVisibility(viewModelSpinnerVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            app.ui.binding.adapter.TextBindingAdapter.setText(this.thirdText, viewModelDetail);
        }
    }
}
