package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.res2.FileLogger;
import app.ui.binding.SettingsBindingBase;
import device.settings.DeviceSettings;
import persistence.SettingsStorage;

/** The log and notification settings screens write their settings through their switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {
    private DeviceSettings settings;
    private FileLogger logger;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        settings = new DeviceSettings(new SettingsStorage(app, "settings_test"));
        logger = new FileLogger(app, () -> kotlin.Unit.INSTANCE);
        // Each inject call fills the fragment through its injector, as DaggerAppComponent does.
        AppComponent component = (AppComponent) Proxy.newProxyInstance(AppComponent.class.getClassLoader(),
                new Class[]{AppComponent.class}, (proxy, method, args) -> {
                    Object target = args == null ? null : args[0];
                    if (target instanceof LogSettingsFragment) {
                        LogSettingsFragmentInjector.setLogUtil((LogSettingsFragment) target, logger);
                        LogSettingsFragmentInjector.setPreferenceManager((LogSettingsFragment) target, settings);
                    } else if (target instanceof AlertSettingsFragment) {
                        FragmentInjector.setPreferenceManager((AlertSettingsFragment) target, settings);
                    }
                    return null;
                });
        AppComponentHolder.setComponent((AppComponentHolder) AppComponentHolder.getLazyHolder().getValue(), component);
    }

    private static <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.quanovik.tk.R.style.Theme_Tk);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static CompoundButton findSwitch(android.view.View view) {
        if (view instanceof CompoundButton) return (CompoundButton) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = findSwitch(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void logSwitchTurnsFileLoggerOnAndOffAndStoresIt() {
        CompoundButton logSwitch = findSwitch(show(new LogSettingsFragment()).requireView());
        assertFalse(logSwitch.isChecked());

        logSwitch.setChecked(true);
        assertTrue(logger.isEnabled());
        assertTrue(settings.isLoggingAppEnabled());

        logSwitch.setChecked(false);
        assertFalse(logger.isEnabled());
        assertFalse(settings.isLoggingAppEnabled());
    }

    @Test
    public void notificationSwitchesWriteTheirOwnFlags() {
        settings.setResultSendAlertNotification(false);
        AlertSettingsFragment fragment = show(new AlertSettingsFragment());
        SettingsBindingBase binding = AlertSettingsFragment.getBinding(fragment);
        assertFalse(binding.itemEight.switchView.isChecked());

        binding.itemEight.switchView.setChecked(true);
        assertTrue(settings.isResultSendAlertNotification());

        // itemSix is the battery torch row, whose flag lives in the control settings.
        boolean torch = settings.getControlSettings().isBatteryNotificationTorch();
        binding.itemSix.switchView.setChecked(!torch);
        assertEquals(!torch, settings.getControlSettings().isBatteryNotificationTorch());
    }
}
