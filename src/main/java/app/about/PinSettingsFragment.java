/*
 * Manages the PIN from two rows. fourthItem opens a dialog that sets a new PIN. secondItem clears
 * the PIN and is shown only while one is set. updateRows derives that row's visibility from
 * PinDataHelper.isPinSet. It runs when the view is created and after every set or clear, so the
 * row always matches the stored state. PinDataHelper comes through a Provider and is fetched with
 * get() at each use instead of being held in a field.
 */
package app.about;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import javax.inject.Provider;

import app.di.AppComponentHolder;
import app.pin.PinDataHelper;
import app.res2.MenuIds;
import app.ui.binding.CardToolbarBinding;
import app.ui.binding.InputBinding;
import device.settings.DeviceSettings;

/**
 * Security settings: set the PIN that guards the secured settings cards, or clear it. The top row
 * asks for a new PIN; the next one clears it and shows only while a PIN is set.
 */
public final class PinSettingsFragment extends RouterBackFragment {

    /**
     * get() is called on every click and every refresh, and the result is not kept.
     */
    public Provider<PinDataHelper> pinDataHelper;

    public DeviceSettings preferenceManager;

    private CardToolbarBinding binding;

    @Override
    protected void inject() {
        AppComponentHolder.Companion.getAppComponent().injectDataHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CardToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> router.exit());
        // fourthItem is the layout's first open row (the binding maps the include slots out of
        // order).
        binding.fourthItem.getRoot().setOnClickListener(v -> askNewPin());
        // Clearing hides this row itself on the following refresh, because isPinSet then reports
        // no PIN.
        binding.secondItem.getRoot().setOnClickListener(v -> {
            pinDataHelper.get().clearPin();
            updateRows();
        });
        updateRows();
    }

    /**
     * GONE takes the row out of the layout, so the rows below it move up instead of leaving a gap.
     */
    private void updateRows() {
        binding.secondItem.getRoot().setVisibility(pinDataHelper.get().isPinSet() ? View.VISIBLE : View.GONE);
    }

    private void askNewPin() {
        // Inflated with no parent; the dialog takes the view through setView.
        InputBinding input = DataBindingUtil.inflate(getLayoutInflater(), MenuIds.dialog_edittext, null, false);
        new AlertDialog.Builder(requireContext())
                .setView(input.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is read when OK is pressed, not when the dialog opens.
                    Editable text = input.input.getText();
                    // An empty entry sets nothing.
                    if (text != null && text.length() > 0) {
                        pinDataHelper.get().setPin(text.toString());
                        // The rows refresh only when a PIN was actually set; OK on an empty field
                        // and Cancel change nothing.
                        updateRows();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
