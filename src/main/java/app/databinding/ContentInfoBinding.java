/*
 * Binds the info layout by mapping seven view ids to slots 1 to 7 of the array that mapBindings
 * fills, with slot 0 the root ConstraintLayout, and the private constructor casts those slots into
 * the superclass. setVariable routes the listener id to setHandler and the view-model id to
 * setViewModel, and both only store the reference. Dirty flags feed hasPendingBindings, but
 * executeBindings only clears them and writes nothing to the views.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.BindingIds;
import app.ViewIds;
import app.model.ConnectDialogModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public class ContentInfoBinding extends GuidedBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slot indexes in the bindings array; if an id is missing here, its
     * slot stays null and the constructor casts pass that null on.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 4; any
     * nonzero value counts as pending.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(ViewIds.imageView, 1);
        viewIdMap.put(ViewIds.guidelineStart, 2);
        viewIdMap.put(ViewIds.titleText, 3);
        viewIdMap.put(ViewIds.subtitleText, 4);
        viewIdMap.put(ViewIds.footerText, 5);
        viewIdMap.put(ViewIds.descriptionText, 6);
        viewIdMap.put(ViewIds.infoGuideline, 7);
    }

    private ContentInfoBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 1,
                (Guideline) bindings[2],
                (Guideline) bindings[7],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        // Clears the tag on the root layout after mapping, then setRootTag attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only the catch-all property id marks the binding dirty; a change to any single property
     * returns false and requests nothing.
     */
    private boolean onChangeViewModel(ConnectDialogModel model, int variableId) {
        if (variableId == BindingIds.all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int variableId) {
        // Slot 0, the view model, is the only observed field; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ConnectDialogModel) object, variableId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the listener and view-model ids, so a caller can tell whether this
        // layout accepts a variable.
        boolean variableSet = true;
        if (BindingIds.listener == variableId) {
            setHandler((BtButtonFragment) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((ConnectDialogModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(BtButtonFragment handler) {
        this.handler = handler;
    }

    public void setViewModel(ConnectDialogModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole effect, so hasPendingBindings reports
        // false afterwards until invalidateAll or a catch-all change sets a bit again.
        synchronized (this) {
            this.dirtyFlags = 0;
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
            // Any nonzero value makes hasPendingBindings true; bit 4 is not tested anywhere else.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public ContentInfoBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Eight slots: the root at 0 plus the seven mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
}
