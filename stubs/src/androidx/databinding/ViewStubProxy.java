// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's callers.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Wraps a ViewStub of a binding layout. When the stub inflates, its layout is bound, the
 * caller's inflate listener runs, and the containing binding is rebound at once.
 */
public class ViewStubProxy {
    private ViewStub viewStub;
    private ViewDataBinding binding;
    private View root;
    private ViewStub.OnInflateListener listener;
    private ViewDataBinding containingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener(this::onInflated);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public boolean isInflated() {
        return root != null;
    }

    /** The binding of the inflated layout; null before inflation or for a plain layout. */
    public ViewDataBinding getBinding() {
        return binding;
    }

    /** The stub itself until it inflates, null afterwards. */
    public ViewStub getViewStub() {
        return viewStub;
    }

    /** Listener called after the stub's layout is bound; ignored once the stub has inflated. */
    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        if (viewStub != null) {
            this.listener = listener;
        }
    }

    private void onInflated(ViewStub stub, View inflated) {
        root = inflated;
        // With no containing binding set, this stub binds with a null component and skips the
        // rebind below. The androidx proxy reads the containing binding's component and rebinds it
        // without checking it for null.
        DataBindingComponent component = containingBinding != null ? containingBinding.bindingComponent : null;
        binding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
        viewStub = null;
        if (listener != null) {
            listener.onInflate(stub, inflated);
            listener = null;
        }
        if (containingBinding != null) {
            containingBinding.invalidateAll();
            containingBinding.forceExecuteBindings();
        }
    }
}
