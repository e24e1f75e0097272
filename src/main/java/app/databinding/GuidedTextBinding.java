/*
 * Holds the view references and the two bindable variables shared by the guided text layouts.
 * Subclasses fill them from their mapped view arrays and implement setModel and setHandler to
 * store the variables.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class GuidedTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView titleText;

    /**
     * Stored by subclass setModel, and may be null.
     */
    @Bindable
    protected ConnectDialogModel model;

    @Bindable
    protected BtButtonFragment handler;

    /**
     * Parameters arrive in order: start guideline, end guideline, image, title, subtitle. A layout
     * without an end guideline passes null for it.
     */
    protected GuidedTextBinding(Object obj, View view, int i, Guideline guideline, Guideline guideline2, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.image = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setModel(@Nullable ConnectDialogModel connectDialogModel);
    public abstract void setHandler(@Nullable BtButtonFragment btButtonFragment);
}
