/*
 * Holds the view references and the two bindable variables, model and handler, shared by the
 * action-button layouts. The concrete subclasses pull these views out of their mapped arrays, pass
 * null for views their layout lacks, and implement setModel and setHandler to fill the protected
 * fields.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline middleGuideline;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Written by the subclass setModel and read during executeBindings.
     */
    @Bindable
    protected ConnectDialogModel model;

    /**
     * Subclasses read this at click time to decide whether a button press goes anywhere.
     */
    @Bindable
    protected BtButtonFragment handler;

    /**
     * Parameters are stored in order: three guidelines (start, middle, end), the image, three
     * buttons (first to third), then title and subtitle text. A subclass whose layout lacks a view
     * passes null, so any of these fields may be null despite the annotation.
     */
    protected ActionButtonsBinding(Object obj, View view, int i, Guideline guideline, Guideline guideline2, Guideline guideline3, ImageView imageView, Button button, Button button2, Button button3, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.startGuideline = guideline;
        this.middleGuideline = guideline2;
        this.endGuideline = guideline3;
        this.image = imageView;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setModel(@Nullable ConnectDialogModel connectDialogModel);

    public abstract void setHandler(@Nullable BtButtonFragment btButtonFragment);
}
