/*
 * Concrete web-screen binding that also acts as the click listener for its toolbar's navigation
 * button. The constructor maps four slots, creates a click handler pointing back at this object,
 * and calls invalidateAll, whose 0x2 bit makes the first pass hand that handler to
 * ToolbarBindings.setNavigationOnClick. setViewModel sets only 0x1, which executeBindings never
 * tests, because onClick reads the current model when each click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unchecked")
public class WebViewBindingImpl extends WebViewBinding implements callback.ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the web view and the fab are registered by id here. The toolbar takes slot 1, and
        // the constructor clears its tag along with the root's.
        sViewsWithIds.put(app.res2.IdIds.web_view, 2);
        sViewsWithIds.put(app.res2.IdIds.fab, 3);
    }

    @SuppressWarnings("UnusedDeclaration")
    private final View.OnClickListener mCallback;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 0x1 marks a new view model and 0x2 a full rebind; the all-ones start is replaced by 0x2 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public WebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root at 0, the toolbar at 1, the web view at 2 and the fab at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(    DataBindingComponent bindingComponent, View root,     Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[3]
            , (Toolbar) bindings[1]
            , (WebView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
          // Created before invalidateAll, so the first binding pass hands a non-null listener to
          // the toolbar.
          this.mCallback = new callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind, so the listener is attached once and is not replaced
            // when the model changes.
            adapters.ToolbarBindings.setNavigationOnClick(this.toolbar, this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 29 is the only one accepted, matching the id notified in setViewModel. Any other id
        // returns false and leaves the model unchanged.
        if (29 == variableId) {
            setViewModel((viewmodel.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable viewmodel.WebViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets 0x1 before notifying and requesting a rebind. Since executeBindings tests only
            // 0x2, that pass clears the bit without touching the toolbar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int variableId) {
        return false;
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the field into a local once, so the null check and the call see the same model.
        // sourceId and the view argument are ignored, and a click before any model is set does
        // nothing.
        viewmodel.WebViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onNavigationClick();
        }
    }
}
