/*
 * Holds the views shared by the content bindings: a container view, two buttons, start and end
 * guidelines, an icon, a title and a subtitle. It also holds the view model and click listener
 * that subclasses read when they bind. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each view. A subclass may pass null for a
 * view its layout lacks, as ThreeButtonBarBinding does for endGuide and TwoButtonBarBinding does
 * for secondaryButton.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public abstract class BaseContentBinding extends androidx.databinding.ViewDataBinding {

    public final View container;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final Guideline startGuide;

    public final Guideline endGuide;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Stored by the subclass setViewModel; subclass executeBindings reads it and uses false or
     * null defaults when it is null.
     */
    protected ConnectDialogModel viewModel;

    /**
     * Read by subclass onClick at click time; while it is null, clicks do nothing.
     */
    protected BtButtonFragment listener;

    protected BaseContentBinding(Object _bindingComponent,
            android.view.View _root,
            int _localFieldCount,
            View container,
            Button primaryButton,
            Button secondaryButton,
            Guideline startGuide,
            Guideline endGuide,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(ConnectDialogModel viewModel);

    public abstract void setListener(BtButtonFragment listener);
}
