// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's generated binding classes, which call
// the members below.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every generated binding. It holds the root view, watches the observables registered
 * in its local field slots, and runs the subclass's executeBindings() on the main thread after a
 * change (deferred until the lifecycle owner, if any, is started).
 *
 * Layout convention read by mapBindings: the root view of a layout carries the tag
 * "folder/name_0" (e.g. "layout/fragment_main_0"), each bound view the tag "binding_N" for slot
 * N, and other views named by the binding are found through their ids.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Root view -> its binding; a weak map stands in for a view tag. */
    private static final Map<View, ViewDataBinding> ROOTS = new WeakHashMap<>();

    final DataBindingComponent bindingComponent;
    private final View root;
    private final FieldListener[] fieldListeners;
    private final Runnable rebind = this::runRebind;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver startObserver;
    private boolean rebindPosted;
    private boolean executing;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent");
        }
        this.bindingComponent = (DataBindingComponent) bindingComponent;
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Sets the variable with this binding id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** Marks dirty what the change of property fieldId of the observable in slot localFieldId affects. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions into the views. */
    protected abstract void executeBindings();

    /** Runs pending bindings now, from the outermost containing binding down. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        // No OnRebindCallback runs here, whereas the runtime notifies its rebind callbacks before
        // executeBindings(), and one of them can halt the pass.
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs a child binding's pending work as part of its parent's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    void forceExecuteBindings() {
        executeBindings();
    }

    /** Schedules executePendingBindings() on the main thread, once per batch of changes. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (!ownerStarted()) {
            return; // the start observer runs the bindings
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // The rebind is posted to a main-thread Handler here, whereas the runtime, on API 16 and
        // up, schedules it as a Choreographer frame callback so that it runs with the next frame.
        MAIN.post(rebind);
    }

    private void runRebind() {
        synchronized (this) {
            rebindPosted = false;
        }
        // This skips the pass when the owner has stopped since the post, and leaves it to the
        // ON_START observer; the runtime's rebind runnable checks no lifecycle, but on API 19 and
        // up it waits for a detached root view to be attached again.
        if (ownerStarted()) {
            executePendingBindings();
        }
    }

    private boolean ownerStarted() {
        LifecycleOwner owner = lifecycleOwner;
        return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** Bindings then run only while the owner is at least started, and catch up on its start. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null && startObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (startObserver == null) {
                // The lambda holds this binding strongly, so the owner's lifecycle keeps it
                // reachable, whereas the runtime's start listener holds the binding only through a
                // weak reference.
                startObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            owner.getLifecycle().addObserver(startObserver);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** An included binding: its rebinds and pending work go through this binding. */
    protected void setContainedBinding(ViewDataBinding child) {
        if (child != null) {
            child.containingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        synchronized (ROOTS) {
            ROOTS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    /** The binding whose root this view is, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (ROOTS) {
            return ROOTS.get(view);
        }
    }

    /**
     * Watches the observable in slot localFieldId (null stops watching). Returns true when the
     * slot now holds another observable than before.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener current = fieldListeners[localFieldId];
        if (observable == null) {
            if (current == null) {
                return false;
            }
            current.detach();
            fieldListeners[localFieldId] = null;
            return true;
        }
        if (current != null) {
            if (current.target == observable) {
                return false;
            }
            current.detach();
        }
        FieldListener listener = new FieldListener(this, localFieldId, observable);
        fieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private void onFieldChanged(int localFieldId, Observable sender, int fieldId) {
        if (onFieldChange(localFieldId, sender, fieldId)) {
            requestRebind();
        }
    }

    /** Property callback on one watched observable; holds its binding weakly. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> owner;
        final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding owner, int localFieldId, Observable target) {
            this.owner = new WeakReference<>(owner);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void detach() {
            target.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            ViewDataBinding binding = owner.get();
            if (binding == null) {
                detach();
                return;
            }
            // Any sender passes here as long as this listener is still the slot's listener,
            // whereas the runtime also drops a callback whose sender is not the watched target.
            if (binding.fieldListeners[localFieldId] == this) {
                binding.onFieldChanged(localFieldId, sender, fieldId);
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent");
        }
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Collects the views of a freshly inflated layout into an array of numBindings slots: tagged
     * views go to the slot their tag names, views with a listed id to that id's slot, and the
     * roots of included layouts are bound through the mapper, their bindings put in the slot
     * given by includes.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void collect(DataBindingComponent component, View view, Object[] bindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // belongs to a binding already
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                // A root tag whose tail after the last underscore is not a number falls to slot 0
                // here, whereas the runtime leaves such a root unbound.
                index = Math.max(trailingNumber(text, text.lastIndexOf('_') + 1), 0);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = trailingNumber(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (index >= 0 && index < bindings.length) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (index >= 0 && bindInclude(component, child, index, bindings, includes)) {
                    continue;
                }
                collect(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Binds child when it is the root of a layout included into the view in slot parentIndex. */
    private static boolean bindInclude(DataBindingComponent component, View child, int parentIndex,
                                       Object[] bindings, IncludedLayouts includes) {
        if (includes == null || parentIndex >= includes.layouts.length || includes.layouts[parentIndex] == null) {
            return false;
        }
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")) {
            return false;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        int underscore = text.lastIndexOf('_');
        if (slash < 0 || underscore <= slash) {
            return false;
        }
        String name = text.substring(slash + 1, underscore);
        String[] names = includes.layouts[parentIndex];
        for (int k = 0; k < names.length; k++) {
            if (name.equals(names[k])) {
                int slot = includes.indexes[parentIndex][k];
                if (bindings[slot] == null) {
                    // Only an include with a single root view is bound here, whereas the runtime
                    // also binds a merge include by gathering its consecutive sibling roots into a
                    // View[] binding.
                    bindings[slot] = DataBindingUtil.bind(component, child, includes.layoutIds[parentIndex][k]);
                    return true;
                }
            }
        }
        return false;
    }

    private static int trailingNumber(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** Which layouts are included under which bound view, and the slots their bindings take. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
