/*
 * Wires a seven-slot guided layout into GuidedBaseBinding and accepts handler and model variables,
 * but its binding pass writes no views. setHandler and setViewModel only store the references, and
 * executeBindings only clears the pending flags. The constructor's invalidateAll sets a flag and
 * requests the one rebind that clears it.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;
import app.BindingIds;
import app.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GuidedSimpleBinding extends GuidedBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 6; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.guidelineStart, 2);
        sViewsWithIds.put(ViewIds.titleText, 3);
        sViewsWithIds.put(ViewIds.detailText, 4);
        sViewsWithIds.put(ViewIds.footerText, 5);
        sViewsWithIds.put(ViewIds.subtitleText, 6);
    }

    /**
     * The -1 start value is replaced by 4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    private GuidedSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // guidelineEnd gets null because only one guideline is mapped.
        super(bindingComponent,
                root,
                1,
                (Guideline) bindings[2],
                null,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[5]
        );

        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public GuidedSimpleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Only the _all property id sets a bit and returns true; any other id returns false and
     * requests no rebind.
     */
    private boolean setDirtyFlag(ConnectDialogModel model, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((ConnectDialogModel) object, fieldId);
            default: break;
        }
        return false;
    }

    /**
     * handler goes to setHandler and model to setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        var flag = false;
        if (BindingIds.handler == variableId) {
            setHandler((BtButtonFragment) variable);
            flag = true;
        } else if (BindingIds.model == variableId) {
            setViewModel((ConnectDialogModel) variable);
            flag = true;
        }
        return flag;
    }

    /**
     * Both setters only store; they set no dirty bit and request no rebind.
     */
    @Override
    public void setHandler(BtButtonFragment handler) {
        this.handler = handler;
    }

    public void setViewModel(ConnectDialogModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Clears the pending flags without writing any view, so after one pass hasPendingBindings
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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

    /**
     * The value 4 only needs to be nonzero, so hasPendingBindings reports a pass is due.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
