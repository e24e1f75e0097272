/*
 * Extends the root-only binding with view lookups. The base constructor first resets the root tag
 * and schedules a rebind, then this constructor fills the six fields. MainContentBinding builds on
 * this class, so every field here is also looked up on the main screen's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quanovik.tk.R;
import com.quanovik.tk.ui.view.BackgroundAlertButtonView;
import com.quanovik.tk.ui.view.PulseAlertButtonView;

/**
 * Binding of the alert button (layout fragment_alert_button): the pulse ring, the touch area, the
 * animated image and its three texts. No variables; layouts that hold the button extend it.
 */
public class FragmentAlertButtonBinding extends RootOnlyBinding {

    @NonNull
    public final PulseAlertButtonView pulseAlertButton;
    @NonNull
    public final BackgroundAlertButtonView backgroundAlertButton;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView descriptionView;

    /**
     * Each field is read with findViewById on the root after super returns, so the base setup has
     * already run. An id missing from the inflated layout leaves that field null.
     */
    public FragmentAlertButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        pulseAlertButton = root.findViewById(R.id.pulseAlertButton);
        backgroundAlertButton = root.findViewById(R.id.backgroundAlertButton);
        rightImage = root.findViewById(R.id.rightImage);
        titleView = root.findViewById(R.id.titleView);
        subtitleView = root.findViewById(R.id.subtitleView);
        descriptionView = root.findViewById(R.id.descriptionView);
    }
}
