/*
 * Drives the settings screens the way a user would. It starts ContainerActivity at its settings
 * root, moves between screens by clicking rows, then checks both the widgets and the settings they
 * store. Helpers click, idle the main looper and return the fragment the container now shows, so
 * each step reads the new screen. Views are found by walking the view tree, and one binding is
 * read through reflection because its field is not otherwise accessible.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Waits.pumpUntil;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.quanovik.tk.R;
import com.quanovik.tk.ui.base.ContainerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.alert.AlertHandler;
import app.mainpreference.WebServerPreferenceFragment;
import app.ui.QrScanDialog;
import app.ui.binding.ConnectParamsBindingImpl;
import app.ui.binding.SettingsBindingBase;
import connection.ConnectionType;
import device.settings.ServerSettings;

/** The settings screens, opened from the settings root of the running app (ContainerActivity, screen=settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The expected help address, compared in full against both the browser intent and the in-app
     * page.
     */
    private static final String HELP = "https://docs.example/mobile/help/tk/3/android/index.html";
    private ContainerActivity activity;

    @Before
    public void start() {
        // screen=settings makes the activity open at the settings root, AboutFragment2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("screen", "settings");
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Idling lets the fragment transaction finish before screen() is read.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment now in containerId, that is, the screen on top after the latest navigation.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerId);
    }

    /**
     * Idles after the click because fragment changes commit asynchronously; without it, screen()
     * would still return the old fragment.
     */
    private Fragment click(View row) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        return screen();
    }

    private Fragment open(int rowId) {
        return click(screen().requireView().findViewById(rowId));
    }

    /**
     * Back goes through the dispatcher the way the system back button would, so the fragment back
     * stack pops.
     */
    private Fragment back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        return screen();
    }

    /**
     * A depth-first search that returns the first CompoundButton in layout order; any later
     * switches on the screen are not reached.
     */
    private static CompoundButton findSwitch(View view) {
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

    /** Developer info's first row leads to the log screen. */
    private LogSettingsFragment openLogScreen() {
        AboutFragment developer = (AboutFragment) open(R.id.rowDeveloper);
        View firstRow = developer.requireView().findViewById(R.id.chain_fragment_info_developer_1);
        return (LogSettingsFragment) click(firstRow);
    }

    @Test
    public void eachScreenOpensFromTheRootAndItsSettingTakesEffect() {
        assertTrue(screen() instanceof AboutFragment2);

        // Turning logging on must enable the log util, store the flag and write something to the
        // log file at once.
        LogSettingsFragment log = openLogScreen();
        CompoundButton logSwitch = findSwitch(log.requireView());
        logSwitch.setChecked(true);
        assertTrue(log.logUtil.isEnabled());
        assertTrue(log.preferenceManager.isLoggingAppEnabled());
        assertTrue(log.logUtil.getLogFile().length() > 0);
        logSwitch.setChecked(false);
        assertFalse(log.logUtil.isEnabled());
        assertFalse(log.preferenceManager.isLoggingAppEnabled());
        // Two backs pass through the developer screen to the root, showing both screens were on
        // the back stack.
        assertTrue(back() instanceof AboutFragment);
        assertTrue(back() instanceof AboutFragment2);

        AlertSettingsFragment alerts = (AlertSettingsFragment) open(R.id.rowNotification);
        // The binding comes from a static accessor on the fragment; its item rows are used
        // directly.
        SettingsBindingBase binding = AlertSettingsFragment.getBinding(alerts);
        // The test flips whatever is stored now, so it passes from either starting value.
        boolean shown = alerts.preferenceManager.isResultSendAlertNotification();
        binding.itemEight.switchView.setChecked(!shown);
        assertEquals(!shown, alerts.preferenceManager.isResultSendAlertNotification());
        // itemSix is the battery torch row, whose flag lives in the control settings.
        boolean torch = alerts.preferenceManager.getControlSettings().isBatteryNotificationTorch();
        binding.itemSix.switchView.setChecked(!torch);
        assertEquals(!torch, alerts.preferenceManager.getControlSettings().isBatteryNotificationTorch());
    }

    /** The connection screen's type row stores the type and opens the scanner; its period row stores the picker's answer, an empty one as 0. */
    @Test
    public void connectionRowsStoreTheTypeAndThePeriod() throws Exception {
        WebServerPreferenceFragment main = (WebServerPreferenceFragment) open(R.id.rowMain);
        java.lang.reflect.Field field = WebServerPreferenceFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        ConnectParamsBindingImpl binding = (ConnectParamsBindingImpl) field.get(main);
        // Checks run against the fragment's own deviceSettings, so they read exactly what the rows
        // stored.
        ServerSettings settings = main.deviceSettings.getControlSettings();

        // Choosing radioTwo stores MOBILE, opens the QR scanner dialog and clears the battery
        // control switch.
        binding.radioTwo.performClick();
        // The scanner is added asynchronously, so the test waits for it by its class-name tag.
        pumpUntil(() -> main.getChildFragmentManager().findFragmentByTag(QrScanDialog.class.getName()) != null);
        assertEquals(ConnectionType.MOBILE, settings.getType());
        assertTrue(main.getChildFragmentManager().findFragmentByTag(QrScanDialog.class.getName()) != null);
        assertFalse("the mobile type turns battery control off", binding.switchItemTwo.switchView.isChecked());

        answerPeriod(binding, "5");
        assertEquals(5, settings.getSendingTestMsgPeriod());
        assertEquals("5", String.valueOf(binding.openItem.secondaryLabelView.getText()));
        answerPeriod(binding, "");
        assertEquals(0, settings.getSendingTestMsgPeriod());
        assertEquals("0", String.valueOf(binding.openItem.secondaryLabelView.getText()));
    }

    /** Taps the period row, answers the picker, and checks that the stored change opens no second picker. */
    private static void answerPeriod(ConnectParamsBindingImpl binding, String answer) throws InterruptedException {
        // Clicking the period row opens a dialog with an input field; ShadowDialog returns the
        // latest dialog shown.
        binding.openItem.getRoot().performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.input)).setText(answer);
        // The positive button applies the answer and closes the picker.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pumpUntil(() -> !picker.isShowing());
        // A real-time pause and another idle let any late reaction run before the latest-dialog
        // check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == picker);
    }

    /** Help opens in a browser; without one, the in-app help page shows the same link. */
    @Test
    public void helpOpensInABrowserElseInTheApp() {
        open(R.id.rowHelp);
        // By default Robolectric records started activities without resolving them, so the browser
        // intent counts as started and the root stays on screen.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HELP, browser.getDataString());
        assertTrue(screen() instanceof AboutFragment2);

        // With checkActivities(true), starting an unresolvable intent fails as it would with no
        // browser, so the second click falls back to the in-app help fragment.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AlertHandler help = (AlertHandler) open(R.id.rowHelp);
        // The page's WebView must have loaded the same help address.
        assertEquals(HELP, shadowOf(findWebView(help.requireView())).getLastLoadedUrl());
    }

    /**
     * The same depth-first search as findSwitch, for the first WebView.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** procfs reports no free space: the switch goes back off, nothing is stored, the code's message shows. */
    @Test
    public void loggingIsSwitchedOffAgainWhenFreeSpaceIsTooSmall() throws Exception {
        // The log file path is made a symbolic link to a procfs file before the screen opens, so
        // the free-space check runs against procfs.
        File logFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tk_log.txt");
        Files.createSymbolicLink(logFile.toPath(), Paths.get("/proc/self/status"));
        LogSettingsFragment log = openLogScreen();
        CompoundButton logSwitch = findSwitch(log.requireView());

        logSwitch.setChecked(true);
        // Idling lets the screen react to the switch before its state is read.
        ShadowLooper.idleMainLooper();

        assertFalse(logSwitch.isChecked());
        assertFalse(log.logUtil.isEnabled());
        assertFalse(log.preferenceManager.isLoggingAppEnabled());
        // The message is found by its text prefix anywhere in the window's views, and the full
        // comparison then fixes the reported free amount at 0.
        TextView message = findText(activity.getWindow().getDecorView(), "Недостаточно памяти");
        assertEquals("Недостаточно памяти для протоколирования (свободно: 0 Мб)", String.valueOf(message.getText()));
    }

    /**
     * A depth-first search for the first TextView whose text starts with the prefix; it returns
     * null when none does.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(prefix)) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
