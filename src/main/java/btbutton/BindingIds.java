/*
 * Renames two inherited binding variable ids, so switchOn equals workItem and switchOff equals
 * viewModel.
 */
package btbutton;

/**
 * Binding variables of the pairing wizard's layouts: switchOn carries the button's state model
 * (workItem), switchOff the fragment (viewModel).
 */
public abstract class BindingIds extends app.BindingIds {
    public static final int switchOn = workItem;
    public static final int switchOff = viewModel;
}
