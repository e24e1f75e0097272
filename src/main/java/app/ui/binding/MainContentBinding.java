/*
 * Binds the main screen by layering its own views on the alert button binding. A single
 * constructor call runs the root-only setup, then the alert button lookups, then the lookups here,
 * all on the same root. No variables are bound, so callers set texts, icons and visibility on
 * these fields directly. The location block has two coordinate views, details, time and address,
 * plus one button for the permission and one for the location service.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.quanovik.tk.R;

/**
 * Binding of the main screen content (layout main_content): the alert button, the status row, the
 * location block and the tracker button.
 */
public class MainContentBinding extends FragmentAlertButtonBinding {

    @NonNull
    public final TextView titleStatus;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView valueStatus;
    @NonNull
    public final ImageView statusWarning;
    @NonNull
    public final TextView titleLocation;
    @NonNull
    public final TextView labelLocation;
    @NonNull
    public final TextView locationMessage;
    @NonNull
    public final TextView valueLocationCoordinates1;
    @NonNull
    public final TextView valueLocationCoordinates2;
    @NonNull
    public final TextView valueLocationDetails;
    @NonNull
    public final TextView valueLocationTime;
    @NonNull
    public final TextView valueLocationAddress;
    @NonNull
    public final Button buttonRequestLocationPermission;
    @NonNull
    public final Button buttonEnableLocationService;
    /**
     * This is a MaterialButton rather than a plain Button, so callers can use its Material setters
     * such as setIcon and setStrokeColor.
     */
    @NonNull
    public final MaterialButton buttonTrackerControl;

    /**
     * These lookups run after both base constructors, so the alert button fields are already set
     * when these are filled. Any id the inflated layout does not contain leaves its field null.
     */
    public MainContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        titleStatus = root.findViewById(R.id.titleStatus);
        statusContainer = root.findViewById(R.id.statusContainer);
        statusIcon = root.findViewById(R.id.statusIcon);
        valueStatus = root.findViewById(R.id.valueStatus);
        statusWarning = root.findViewById(R.id.statusWarning);
        titleLocation = root.findViewById(R.id.titleLocation);
        labelLocation = root.findViewById(R.id.labelLocation);
        locationMessage = root.findViewById(R.id.locationMessage);
        valueLocationCoordinates1 = root.findViewById(R.id.valueLocationCoordinates1);
        valueLocationCoordinates2 = root.findViewById(R.id.valueLocationCoordinates2);
        valueLocationDetails = root.findViewById(R.id.valueLocationDetails);
        valueLocationTime = root.findViewById(R.id.valueLocationTime);
        valueLocationAddress = root.findViewById(R.id.valueLocationAddress);
        buttonRequestLocationPermission = root.findViewById(R.id.buttonRequestLocationPermission);
        buttonEnableLocationService = root.findViewById(R.id.buttonEnableLocationService);
        buttonTrackerControl = root.findViewById(R.id.buttonTrackerControl);
    }
}
