/*
 * Exercises DeviceSettings and its ServerSettings over a SettingsStorage named app, opening a new
 * instance for every read so values must come back through SharedPreferences rather than from
 * memory. It pins the raw keys and encodings written, the rules of resetConfiguration, and that a
 * live instance reacts to a type change written by another instance on the same storage. The plain
 * Application keeps the app's own start-up from touching these preferences.
 */
package device.settings;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import connection.ConnectionType;
import connection.UseProtocol;
import persistence.SettingsStorage;
import server.dto.ServerInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DeviceSettings open() {
        return new DeviceSettings(new SettingsStorage(app, "app"));
    }

    @Test
    public void settingsWrittenOnceAreReadBackByANewInstanceUnderTheirKeys() {
        DeviceSettings first = open();
        assertFalse(first.isLoggingAppEnabled());
        first.setLoggingAppEnabled(true);
        first.setHardwareButtonSendAlert(true);
        first.setAlertMode(ConnectionType.MOBILE);
        first.getControlSettings().setProtocol(UseProtocol.IKTC);
        // The time is given in milliseconds, with 999 as its sub-second part.
        first.getControlSettings().setTimeRebootDevice(duration.Duration.of(1_700_000_000_999L));

        DeviceSettings second = open();
        assertTrue(second.isLoggingAppEnabled());
        assertTrue(second.isHardwareButtonSendAlert());
        ServerSettings control = second.getControlSettings();
        assertEquals(ConnectionType.MOBILE, control.getType());
        assertFalse("MOBILE switches battery control off", control.getControlBatteryUse());
        assertEquals(UseProtocol.IKTC, control.getProtocol());
        // Reading back 1_700_000_000_000 shows only whole seconds were kept; the 999 ms were cut
        // off.
        assertEquals(1_700_000_000_000L, control.getTimeRebootDevice().unbox());

        SharedPreferences prefs = app.getSharedPreferences("app", 0);
        assertTrue(prefs.getBoolean("logging_app_enable", false));
        assertTrue(prefs.getBoolean("use_hardware_button_send_alert", false));
        assertFalse(prefs.getBoolean("control_battery_use", true));
        // The protocol is stored as an int, IKTC as 1.
        assertEquals(1, prefs.getInt("use_protocol_cs", 0));
        // The reboot time is stored in seconds as an int: 1_700_000_000_999 ms divided by 1000,
        // truncated.
        assertEquals(1_700_000_000, prefs.getInt("time_reboot_device", 0));
    }

    @Test
    public void resetConfigurationDropsTheUserConnectOnlyOfAConfiguredServerAndAlwaysTheProtocol() {
        ServerSettings settings = open().getControlSettings();
        // By the asserts below, the fifth argument is the flag reset clears, and it clears it only
        // because the sixth is true; the protocol is cleared in either case.
        settings.setServerInfo(new ServerInfo.CsBasic("10.0.0.1", 6004, 7, "k", true, true));
        settings.setProtocol(UseProtocol.ITAB);
        settings.resetConfiguration();

        ServerSettings reread = open().getControlSettings();
        assertEquals(new ServerInfo.CsBasic("10.0.0.1", 6004, 7, "k", false, true), reread.getServerInfo());
        assertNull(reread.getProtocol());

        ServerInfo unconfigured = new ServerInfo.CsBasic("h", 1, 2, "k", true, false);
        reread.setServerInfo(unconfigured);
        reread.resetConfiguration();
        // With the sixth flag false, reset leaves the server info exactly as it was written.
        assertEquals(unconfigured, open().getControlSettings().getServerInfo());
    }

    @Test
    public void aTypeWrittenElsewhereResetsTheConfigurationOfALiveInstance() throws Exception {
        ServerSettings live = open().getControlSettings();
        live.setProtocol(UseProtocol.IKTC);
        Thread.sleep(500); // the storage subscription is opened on a background coroutine
        // A second instance writes MOBILE to the shared storage; the live one has to notice this
        // through its subscription and reset its own configuration.
        open().getControlSettings().setType(ConnectionType.MOBILE);
        // Polled, because the change reaches the live instance on a background coroutine, not
        // within the setType call.
        pumpUntil(() -> live.getProtocol() == null);
        assertNull(live.getProtocol());
    }
}
