/*
 * Holds references to the views of a panel layout: several text views, three material buttons, two
 * views of custom types, two side images, seven labels, a button row and two layout guidelines.
 * Every view except progressView is passed in by a subclass and kept in a final field. Two
 * abstract setters let a binding that includes this panel, such as MainFragmentBinding, push a
 * MainViewModel or an OptionViewModel into it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class OptionFailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView descriptionView;
    @NonNull
    public final com.google.android.material.button.MaterialButton positiveButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton negativeButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton neutralButton;
    @NonNull
    public final android.widget.TextView messageView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final com.quanovik.tk.ui.view.BackgroundAlertButtonView backgroundAlertButton;
    @NonNull
    public final android.widget.ImageView leftImage;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final com.quanovik.tk.ui.view.PulseAlertButtonView pulseAlertButton;
    @NonNull
    public final android.widget.TextView headerView;
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final android.widget.TextView captionView;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final android.widget.TextView label1;
    @NonNull
    public final android.widget.TextView label2;
    @NonNull
    public final android.widget.TextView label3;
    @NonNull
    public final android.widget.TextView label4;
    @NonNull
    public final android.widget.TextView label5;
    @NonNull
    public final android.widget.TextView label6;
    @NonNull
    public final android.widget.TextView label7;
    /**
     * Neither final nor a constructor argument; it is looked up by id in the constructor, and
     * findViewById yields null when the inflated layout has no view with that id.
     */
    public android.widget.ProgressBar progressView;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observed fields the
     * concrete subclass may track.
     */
    protected OptionFailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.TextView descriptionView
        , com.google.android.material.button.MaterialButton positiveButton
        , com.google.android.material.button.MaterialButton negativeButton
        , com.google.android.material.button.MaterialButton neutralButton
        , android.widget.TextView messageView
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline endGuideline
        , androidx.appcompat.widget.AppCompatImageView iconView
        , com.quanovik.tk.ui.view.BackgroundAlertButtonView backgroundAlertButton
        , android.widget.ImageView leftImage
        , android.widget.ImageView rightImage
        , com.quanovik.tk.ui.view.PulseAlertButtonView pulseAlertButton
        , android.widget.TextView headerView
        , android.widget.TextView footerView
        , android.widget.TextView captionView
        , LinearLayout buttonRow
        , android.widget.TextView label1
        , android.widget.TextView label2
        , android.widget.TextView label3
        , android.widget.TextView label4
        , android.widget.TextView label5
        , android.widget.TextView label6
        , android.widget.TextView label7
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.messageView = messageView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.backgroundAlertButton = backgroundAlertButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.pulseAlertButton = pulseAlertButton;
        this.headerView = headerView;
        this.footerView = footerView;
        this.captionView = captionView;
        this.buttonRow = buttonRow;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        // The search covers _root and its descendants only, so a view with this id elsewhere in
        // the window is not found.
        this.progressView = _root.findViewById(com.quanovik.tk.R.id.progressView);
    }

    /**
     * MainFragmentBinding calls this from executeBindings whenever its bit 0x4 or 0x8 is set,
     * passing the model even when it is null.
     */
    public abstract void setMainViewModel(@Nullable app.vpn.ui.MainViewModel mainViewModel);

    /**
     * Accepts null, as the annotation allows; this is the second model type a host layout can
     * supply.
     */
    public abstract void setOptionViewModel(@Nullable app.location.main.OptionViewModel optionViewModel);

    /**
     * Protected so that concrete implementations can read the current models when they bind; both
     * start as null.
     */
    protected app.vpn.ui.MainViewModel mainViewModel;
    protected app.location.main.OptionViewModel optionViewModel;
}
