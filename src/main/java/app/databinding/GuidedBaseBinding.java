/*
 * Holds the view references of a guided layout (two guidelines, an image, four text views and the
 * root ConstraintLayout), plus a BtButtonFragment handler and a ConnectDialogModel for subclasses
 * to set. The constructor forwards the component, root and layout id to ViewDataBinding and stores
 * each view as given.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidedBaseBinding extends ViewDataBinding {

    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;

    /**
     * Written by subclasses; setHandler is the only setter this class declares.
     */
    protected BtButtonFragment handler;
    protected ConnectDialogModel viewModel;
    
    /**
     * View arguments are stored as passed, nulls included; GuidedSimpleBinding passes null for
     * guidelineEnd.
     */
    protected GuidedBaseBinding(Object bindingComponent,
                                View root,
                                int layoutId,
                                Guideline guidelineStart,
                                Guideline guidelineEnd,
                                ImageView imageView,
                                ConstraintLayout rootLayout,
                                TextView titleText,
                                TextView subtitleText,
                                TextView detailText,
                                TextView footerText) {
        super(bindingComponent, root, layoutId);
        
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    public abstract void setHandler(BtButtonFragment buttonFragment);
}
