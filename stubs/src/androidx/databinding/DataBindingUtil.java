// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's callers (fragments and binding classes).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates binding layouts and finds the binding of a root view, through the app's
 * {@link DataBinderMapperImpl}.
 */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    /**
     * There is no setter for this here, whereas the runtime's DataBindingUtil offers
     * setDefaultComponent.
     */
    private static volatile DataBindingComponent defaultComponent = null;

    private DataBindingUtil() {
    }

    /** The component used when a caller passes none; the tree never sets one, so null. */
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    /**
     * Inflates the layout and binds it. When the views are attached to the parent, the binding is
     * made over the views the inflation appended to it.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent,
                                                        DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int before = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!attached) {
            return bind(component, view, layoutId);
        }
        int added = parent.getChildCount() - before;
        if (added == 1) {
            return bind(component, parent.getChildAt(before), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(before + i);
        }
        return bind(component, roots, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, defaultComponent);
    }

    /**
     * The binding of a layout root that was inflated without data binding (for example by a
     * ViewStub); an already bound root gives its existing binding.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
        T existing = (T) ViewDataBinding.getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = MAPPER.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) MAPPER.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) MAPPER.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        return (T) MAPPER.getDataBinder(component, roots, layoutId);
    }
}
