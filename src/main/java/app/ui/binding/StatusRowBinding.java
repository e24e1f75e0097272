/*
 * Abstract base that exposes four text views and the observed OptionViewModel item, with static
 * helpers that inflate the status row layout into a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.location.main.OptionViewModel;
import app.res2.MenuIds;

public abstract class StatusRowBinding extends ViewDataBinding
{
    public final TextView nameText;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView statusText;

    /**
     * Written by the subclass in setItem and read in its executeBindings.
     */
    protected OptionViewModel Item;

    protected StatusRowBinding(Object bindingComponent, View maidroot, int localFieldCount,
                               TextView nameText, TextView valueText, TextView unitText, TextView statusText)
    {
        super(bindingComponent, maidroot, localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
    }
    /**
     * Inflates without a parent and without attaching, and passes no binding component.
     */
    public static StatusRowBinding inflate(LayoutInflater inflater)
    {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    public static StatusRowBinding inflateInternal(LayoutInflater inflater,
                                                   Object optimaizer) {
        // The library picks the binding class for MenuIds.statusRow, and the generic return type
        // casts the result to StatusRowBinding.
        return ViewDataBinding.inflateInternal(inflater, MenuIds.statusRow, null, false, optimaizer);  }

    public abstract void setItem(OptionViewModel item);
}
