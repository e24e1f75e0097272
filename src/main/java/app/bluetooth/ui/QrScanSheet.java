/*
 * Shows the QR scanner in a bottom sheet and forwards the results. The fluent setters store a
 * context and two listeners and return this, so they chain. Each listener is read when its event
 * fires, and nothing is called while it is null. accept passes each scanned text to
 * onDeviceSelected. onCreateDialog builds the sheet on the stored context, or on the fragment's
 * own context when none was given. It asks for the expanded state and forwards every later state
 * change.
 */
package app.bluetooth.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.LayoutNames;
import app.qrscan.StringFilter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The pairing wizard's QR scan sheet: the scanner (QrScanFragment in the sheet's layout) hands the
 * scanned text, the button's address, to this parent, which passes it to onDeviceSelected. Sheet
 * state changes (hidden, 5, included) go to onStateChanged.
 */
public final class QrScanSheet extends BottomSheetDialogFragment implements StringFilter {
    /**
     * Only used to build the dialog; when null, requireContext() is used instead.
     */
    private Context hostContext;
    private Consumer<String> onDeviceSelected;
    private BiConsumer<View, Integer> onStateChanged;

    public QrScanSheet setContext(Context context) {
        this.hostContext = context;
        return this;
    }

    public QrScanSheet setOnDeviceSelected(Consumer<String> listener) {
        this.onDeviceSelected = listener;
        return this;
    }

    public QrScanSheet setOnStateChanged(BiConsumer<View, Integer> listener) {
        this.onStateChanged = listener;
        return this;
    }

    /**
     * Returns true even when no listener is set, so a text is accepted whether or not anyone
     * receives it.
     */
    @Override
    public boolean accept(String text) {
        if (onDeviceSelected != null) {
            onDeviceSelected.accept(text);
        }
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() applies this fragment's bottom sheet theme to the dialog.
        BottomSheetDialog dialog = new BottomSheetDialog(hostContext != null ? hostContext : requireContext(), getTheme());
        // Requested before the dialog is shown, so the sheet opens expanded rather than at its
        // collapsed height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (onStateChanged != null) {
                    onStateChanged.accept(bottomSheet, newState);
                }
            }

            // Slide offsets are not forwarded; only state changes reach the listener.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutNames.qrScanLayout, container, false);
    }
}
