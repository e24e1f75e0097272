/*
 * Adds nothing to the root-only binding. The constructor only passes the component and root on,
 * and the base resets the root tag there and schedules the first rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the QR scan sheet (layout fragment_result_scan_qr), which hosts the scanner fragment: no variables and no bound views besides its root.
 */
public class FragmentResultScanQrBinding extends RootOnlyBinding {

    public FragmentResultScanQrBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
