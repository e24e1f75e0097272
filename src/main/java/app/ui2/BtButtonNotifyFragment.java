/*
 * Builds a preference screen of notification settings for the last-used button. For each alert
 * category it adds a header, four checkboxes (state, sound, vibrate, light) and a hint, all taken
 * from parallel lists in AlertLists. Every row shares the NotifySettings loaded in
 * onCreatePreferences. Each checkbox click writes one flag into its NotifyOption, saves the whole
 * settings object through the repository and, on API 26 and later, reapplies the button's
 * notification channels. The state checkbox decides whether its category's sound and light rows
 * are enabled, and dependencies are injected in onCreate before the screen is built.
 */
package app.ui2;

import app.btbutton.BtButtonController;
import app.btbutton.BtButtonPrefs;
import app.btbutton.notify.AlertLists;
import app.notify.NotifyOption;
import app.notify.NotifySettings;
import app.btbutton.res.PreferenceXml;
import app.btbutton.res.StringRes;
import app.di.ControllerProvider;
import btbutton.inject.ComponentHolder;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.quanovik.android.preference.BasePreferenceFragment;
import com.quanovik.android.preference.CategoryPreference;
import com.quanovik.android.preference.CheckboxPreference;
import com.quanovik.android.preference.HintPreference;

import org.json.JSONException;

public class BtButtonNotifyFragment extends BasePreferenceFragment {

    /**
     * Package-private so AlertSettingsFragmentBinder can set it; read while building the screen
     * and again on every toggle.
     */
    BtButtonPrefs repository;
    ControllerProvider remoteStore;

    /**
     * One settings object for the whole screen: listeners mutate its NotifyOption instances in
     * place, and each save writes the full object back.
     */
    private NotifySettings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar.setTitle(StringRes.NOTIFY_TITLE);
        return view;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(PreferenceXml.ALERTS, rootKey);
        PreferenceScreen screen = getPreferenceScreen();
        try {
            // Any exception here or in the loop is caught below, so a failure leaves the screen
            // with only the categories added so far.
            settings = repository.getNotifySettings(repository.getLastButton());
            // categorySummaries sets the count; buttonKeys, stateKeys, soundKeys, vibrateKeys,
            // lightKeys and hints are read at the same index and need at least as many entries.
            for (int index = 0; index < AlertLists.categorySummaries.size(); index++) {
                addAlertRows(screen, index);
                // Runs right after the rows exist, so sound and light start enabled only when the
                // state box is checked.
                syncCheckboxes(screen, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addAlertRows(PreferenceScreen screen, int index) {
        String key = AlertLists.buttonKeys.get(index);
        NotifyOption option = settings.getOption(key);
        // A category with no option in the settings gets no rows at all; the syncCheckboxes call
        // that follows then finds no state box and does nothing.
        if (option == null) {
            return;
        }

        new CategoryPreference.Builder(requireContext(), screen)
                .setHighlighted(true)
                .setSummary(AlertLists.categorySummaries.get(index))
                .build();

        new CheckboxPreference.Builder(requireContext(), screen)
                .setTitle(AlertLists.stateKeys.get(index))
                .setSummary(requireActivity().getResources().getString(StringRes.STATE_TITLE))
                .setChecked(option.state)
                .setOnChangeListener(createToggleListener(option, "state", () -> refreshState(screen, index)))
                .build();

        new CheckboxPreference.Builder(requireContext(), screen)
                .setTitle(AlertLists.soundKeys.get(index))
                .setSummary(requireActivity().getResources().getString(StringRes.SOUND_TITLE))
                .setChecked(option.sound)
                .setOnChangeListener(createToggleListener(option, "sound"))
                .build();

        new CheckboxPreference.Builder(requireContext(), screen)
                .setTitle(AlertLists.vibrateKeys.get(index))
                .setSummary(requireActivity().getResources().getString(StringRes.VIBRATE_TITLE))
                .setChecked(option.vibrate)
                .setOnChangeListener(createToggleListener(option, "vibrate"))
                .build();

        new CheckboxPreference.Builder(requireContext(), screen)
                .setTitle(AlertLists.lightKeys.get(index))
                .setSummary(requireActivity().getResources().getString(StringRes.LIGHT_TITLE))
                .setChecked(option.light)
                .setOnChangeListener(createToggleListener(option, "light"))
                .setRightBoxVisible(true)
                .build();

        new HintPreference.Builder(requireContext(), screen)
                .setSummary(AlertLists.hints.get(index))
                .build();

        // The vibrate row starts disabled, and syncCheckboxes keeps it disabled whatever the state
        // box shows.
        findPreference(AlertLists.vibrateKeys.get(index)).setEnabled(false);
    }

    private Preference.OnPreferenceClickListener createToggleListener(NotifyOption option, String type) {
        return createToggleListener(option, type, null);
    }

    private Preference.OnPreferenceClickListener createToggleListener(NotifyOption option, String type, Runnable afterToggle) {
        return preference -> onAlertToggled(type, option, afterToggle, preference);
    }

    private void refreshState(PreferenceScreen screen, int index) {
        syncCheckboxes(screen, index);
    }

    /**
     * Handles a click on any of the four checkboxes: type picks which NotifyOption field receives
     * the box's current checked value. For example, a click that leaves the sound box checked sets
     * option.sound to true. A type the switch does not match changes nothing but is still saved,
     * and afterToggle runs before the channel update.
     */
    private boolean onAlertToggled(String type, NotifyOption option, Runnable afterToggle, Preference preference) {
        CheckboxPreference checkbox = (CheckboxPreference) preference;
        boolean checked = checkbox.isChecked();
        switch (type) {
            case "state":
                option.state = checked;
                break;
            case "sound":
                option.sound = checked;
                break;
            case "light":
                option.light = checked;
                break;
            case "vibrate":
                option.vibrate = checked;
                break;
        }
        repository.saveNotifySettings(repository.getLastButton(), settings);
        if (afterToggle != null) {
            afterToggle.run();
        }
        try {
            // Notification channels exist only from API 26, so older devices skip this update;
            // only a JSONException thrown by it is caught.
            if (Build.VERSION.SDK_INT >= 26) {
                ((BtButtonController) remoteStore.get()).getChannelHelper().apply(repository.getLastButton());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enables the sound and light rows only while the state box is checked and always disables
     * vibrate; returns early if the category's state box was never added.
     */
    private void syncCheckboxes(PreferenceScreen screen, int index) {
        CheckboxPreference stateBox = (CheckboxPreference) screen.findPreference(AlertLists.stateKeys.get(index));
        if (stateBox == null) {
            return;
        }
        boolean enabled = stateBox.isChecked();

        Preference soundBox = screen.findPreference(AlertLists.soundKeys.get(index));
        if (soundBox != null) {
            soundBox.setEnabled(enabled);
        }

        Preference vibrateBox = screen.findPreference(AlertLists.vibrateKeys.get(index));
        if (vibrateBox != null) {
            vibrateBox.setEnabled(false);
        }

        Preference lightBox = screen.findPreference(AlertLists.lightKeys.get(index));
        if (lightBox != null) {
            lightBox.setEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that repository and remoteStore are already set
        // when the fragment's setup builds its preferences.
        ComponentHolder.getDefaultInjector().injectSettings(this);
        super.onCreate(savedInstanceState);
    }
}
