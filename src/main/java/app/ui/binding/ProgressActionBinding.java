/*
 * Binds a button-and-progress layout to a MainViewModel; its only effect is that clicking
 * actionButton calls checkPinStatus on that model. Nothing is observed, so the dirty flags track
 * only a new view model (bit 1) and full invalidation (bit 2). executeBindings just attaches the
 * click listener on full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;
import app.res2.IdIds;
import app.vpn.ui.MainViewModel;

public class ProgressActionBinding extends ProgressActionBaseBinding implements ClickHandler.ClickListener
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 come from ids. Slot 0 is the root and slot 1 is actionButton, found by
        // binding tag.
        sViewsWithIds.put(IdIds.progressBar, 2);
        sViewsWithIds.put(IdIds.progressLabel, 3);
        sViewsWithIds.put(IdIds.progressGuideline, 4);
    }

    private final View.OnClickListener mCallback;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ProgressActionBinding(DataBindingComponent bindingComponentC, View root) {
        this(bindingComponentC, root, ViewDataBinding.mapBindings(bindingComponentC, root, 5, sIncludes, sViewsWithIds));
    }

    private ProgressActionBinding(DataBindingComponent bindingComponentC, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, so onFieldChange always returns false.
        super(bindingComponentC, root, 0, (MaterialButton) bindings[1], (Guideline) bindings[4], (ProgressBar) bindings[2], (TextView) bindings[3]);
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings reads, and it attaches the listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (74 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel Object) {
        this.viewModel = Object;
        synchronized (this) {
            // Bit 1 makes hasPendingBindings true and triggers a pass, but no view write depends
            // on it.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View sourceView) {
        // A click with no view model set does nothing.
        MainViewModel MainViewModel = this.viewModel;
        if (MainViewModel != null) {
            MainViewModel.checkPinStatus();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs after construction or invalidateAll. A new view model alone leaves the listener
        // untouched, since the listener reads viewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            actionButton.setOnClickListener(mCallback);
        }
    }
}
