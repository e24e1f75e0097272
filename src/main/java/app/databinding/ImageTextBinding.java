/*
 * Holds the view references and bindable variables shared by layouts with two images and three
 * text views between start and end guidelines. A subclass maps its views into these fields through
 * the constructor and implements setModel and setHandler to store or observe the variables.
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

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView secondText;

    /**
     * Subclasses that bind model data write detail text and visibility to this view.
     */
    @NonNull
    public final TextView thirdText;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @Bindable
    protected ConnectDialogModel model;

    @Bindable
    protected BtButtonFragment handler;

    /**
     * Parameters arrive in order: start guideline, end guideline, first and second image, then
     * first, second and third text. A layout without an end guideline passes null for it.
     */
    protected ImageTextBinding(Object obj, View view, int i, Guideline guideline, Guideline guideline2, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        startGuideline = guideline;
        endGuideline = guideline2;
        firstImage = imageView;
        secondImage = imageView2;
        firstText = textView;
        secondText = textView2;
        thirdText = textView3;
    }

    public abstract void setModel(@Nullable ConnectDialogModel connectDialogModel);

    public abstract void setHandler(@Nullable BtButtonFragment btButtonFragment);
}
