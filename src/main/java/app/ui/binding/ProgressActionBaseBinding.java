/*
 * Abstract holder for a layout with an action button, a guideline, a progress bar and a label,
 * plus the MainViewModel that a subclass binds to them. The concrete binding fills the view fields
 * once in its constructor and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.vpn.ui.MainViewModel;

public abstract class ProgressActionBaseBinding extends ViewDataBinding
{

    public final MaterialButton actionButton;
    public final Guideline guideline;
    public final ProgressBar progressBar;
    public final TextView label;

    /**
     * Set through setViewModel and read by the subclass when the button is clicked.
     */
    protected MainViewModel viewModel;

    protected ProgressActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        MaterialButton actionButton, Guideline guideline, ProgressBar progressBar, TextView label)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.label = label;
    }
    public abstract void setViewModel(MainViewModel MainViewModel);
}
