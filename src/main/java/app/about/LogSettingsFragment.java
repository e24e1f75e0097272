/*
 * Lets the user turn the file log on or off with a single switch. In onViewCreated, the switch
 * takes the stored flag from DeviceSettings before the listener is attached. After that, each
 * toggle goes to onLoggingChanged, which switches FileLogger and then stores the new flag. When
 * enabling throws, the switch is set back off. That change re-enters onLoggingChanged with false,
 * so the logger and the stored flag both end up off.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.snackbar.Snackbar;
import com.quanovik.tk.LoggerNotEnableException;

import app.di.AppComponentHolder;
import app.res2.FileLogger;
import app.ui.binding.PreferenceScreenBinding;
import device.settings.DeviceSettings;

/**
 * Log settings: one switch turns the file log on or off and stores the choice in DeviceSettings.
 * The injected fields are filled in onAttach.
 */
public final class LogSettingsFragment extends RouterBackFragment {

    /**
     * Turned on or off by the switch; it must be set before the first toggle.
     */
    public FileLogger logUtil;

    /**
     * Read once in onViewCreated and written on every toggle.
     */
    public DeviceSettings preferenceManager;

    private PreferenceScreenBinding binding;

    @Override
    protected void inject() {
        AppComponentHolder.Companion.getAppComponent().injectBlockHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PreferenceScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> router.exit());
        // The switch row of this layout is held in iconHintItem. The stored state is set before
        // the listener, so loading it writes nothing back.
        binding.iconHintItem.switchView.setChecked(preferenceManager.isLoggingAppEnabled());
        binding.iconHintItem.switchView.setOnCheckedChangeListener(this::onLoggingChanged);
    }

    /**
     * On disable, the logger stops before false is stored. On enable, true is stored only after
     * enable() returns, so a failed enable never stores true.
     */
    private void onLoggingChanged(CompoundButton button, boolean enable) {
        if (!enable) {
            logUtil.disable();
            preferenceManager.setLoggingAppEnabled(false);
            return;
        }
        try {
            logUtil.enable();
            preferenceManager.setLoggingAppEnabled(true);
        } catch (LoggerNotEnableException e) {
            // Not enough free space: the switch goes back off, which also stores false.
            button.setChecked(false);
            // String.valueOf turns a null message into the text "null", so the snackbar always has
            // a string.
            Snackbar.make(requireView(), String.valueOf(e.getMessage()), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
