/*
 * Adds nothing of its own: construction hands the binding component and root view straight to
 * FragmentBlBindingImpl, which does every piece of binding work.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the landscape fragment_bl: the same views and bindings as the portrait one, side by
 * side.
 */
public class FragmentBlBindingLandImpl extends FragmentBlBindingImpl {

    public FragmentBlBindingLandImpl(DataBindingComponent component, View view) {
        super(component, view);
    }
}
