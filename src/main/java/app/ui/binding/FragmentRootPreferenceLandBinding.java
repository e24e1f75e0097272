/*
 * Landscape twin of the settings root binding. The constructor hands the component and root to the
 * root-only base, whose single rebind only clears its dirty flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the landscape settings root (layout-land/fragment_root_preference): no variables and no bound views besides its root.
 */
public class FragmentRootPreferenceLandBinding extends RootOnlyBinding {

    public FragmentRootPreferenceLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
