// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime),
// which no registry here serves. Written from the tree's callers (the DataBinderMapperImpl classes).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout (its root view and layout resource id) into the binding class
 * generated for it, and a root tag such as "layout/name_0" back into the layout id.
 */
public abstract class DataBinderMapper {
    /** Binding for a layout with a single root view, or null when the layout is not known here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Binding for a layout whose root is several views (a merge), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a root view tag, or 0 when the tag is unknown. */
    public abstract int getLayoutId(String tag);

    /** Mappers of the modules this one depends on; they are asked for the layouts this one lacks. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
