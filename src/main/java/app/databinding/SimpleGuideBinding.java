/*
 * Maps a simple guide layout with an image, title, subtitle and one start guideline into
 * GuidedTextBinding's fields. No view is updated from data here: setModel and setHandler just
 * store their arguments, and executeBindings just resets mDirtyFlags. The flags only drive
 * hasPendingBindings, which stays true after invalidateAll or a whole-model notification until the
 * next binding pass.
 */
package app.databinding;

import app.BindingIds;
import app.ViewIds;
import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;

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

public class SimpleGuideBinding extends GuidedTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    // Bits: 1 model, 2 handler, 4 full rebind.
    private long mDirtyFlags = -1L;

    public SimpleGuideBinding(DataBindingComponent component, View view) {
        // Five slots: 0 is the root, and 1 to 4 are the views listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private SimpleGuideBinding(DataBindingComponent component, View view, Object[] objects) {
        // objects[2] becomes startGuideline, objects[1] the image, objects[3] the title and
        // objects[4] the subtitle. The end guideline is null because this layout has none.
        super(component, view, 1, (Guideline) objects[2], (Guideline) null, (ImageView) objects[1], (TextView) objects[3], (TextView) objects[4]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only a whole-object notification marks bit 1. Other property ids return false, since no view
     * here depends on them.
     */
    private boolean onChangeModel(ConnectDialogModel connectDialogModel, int i) {
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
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
        // Sets no bit and requests no rebind, because executeBindings reads neither variable.
        this.model = connectDialogModel;
    }

    @Override
    public void setHandler(@Nullable BtButtonFragment btButtonFragment) {
        this.handler = btButtonFragment;
    }

    @Override
    protected void executeBindings() {
        // Binding has no view work, so it only marks the state clean.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 keeps hasPendingBindings true until the scheduled rebind runs.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.guideline, 2);
        sViewsWithIds.put(ViewIds.title, 3);
        sViewsWithIds.put(ViewIds.subtitle, 4);
    }
}
