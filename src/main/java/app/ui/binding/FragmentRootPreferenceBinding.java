/*
 * Passes the component and root straight to the root-only binding, which resets the root tag and
 * schedules one rebind that only clears its dirty flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the settings root (layout fragment_root_preference): no variables and no bound views besides its root.
 */
public class FragmentRootPreferenceBinding extends RootOnlyBinding {

    public FragmentRootPreferenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
