/*
 * Builds AlertNotifier from real helpers on the Robolectric application, then reads the shadows of
 * the notification manager, vibrator and camera manager to see what it did. Channel ids are a key,
 * a bar and a suffix, so checks compare by the key before the bar. Each test sets flags on the
 * settings before building the notifier.
 */
package alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNotificationManager;

import device.settings.DeviceSettings;
import events.AlertSink;
import feedback.FeedbackManager;
import notification.NotificationHelper;
import persistence.SettingsStorage;
import torch.TorchManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertNotifierTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DeviceSettings settings = new DeviceSettings(new SettingsStorage(context, "app"));
    private final ShadowNotificationManager manager =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private AlertNotifier notifier() {
        return new AlertNotifier(context, settings, new NotificationHelper(context),
                new FeedbackManager(context), new TorchManager(context));
    }

    @Test
    public void buildingCreatesEachChannelOnceWithItsImportance() {
        // Building a second notifier must add no channels; any key created twice shows up as -1
        // below.
        notifier();
        notifier();
        Map<String, Integer> importances = new HashMap<>();
        for (Object o : manager.getNotificationChannels()) {
            NotificationChannel channel = (NotificationChannel) o;
            // A key met twice (a duplicate channel) is marked -1.
            importances.merge(channel.getId().split("\\|")[0], channel.getImportance(), (a, b) -> -1);
        }
        // In NotificationManager's constants, importance 0 is IMPORTANCE_NONE, 3 is DEFAULT and 4
        // is HIGH.
        Map<String, Integer> expected = new HashMap<>();
        expected.put("foreground_service", 0);
        expected.put("result_send_alert", 4);
        expected.put("connection_to_server", 4);
        expected.put("low_battery", 3);
        expected.put("pult_request_location", 4);
        expected.put("pult_request_determination_location", 4);
        // Map equality also fails if a channel is missing or an unexpected one was created.
        assertEquals(expected, importances);
    }

    @Test
    public void batteryLowIsPostedOnTheLowBatteryChannel() {
        settings.setBatteryNotificationSound(false);
        notifier().showBatteryNotification(AlertSink.BatteryLevel.LOW, 10, false);

        // Exactly one notification, so the low-battery call posted nothing else.
        assertEquals(1, manager.size());
        assertTrue(manager.getAllNotifications().get(0).getChannelId().startsWith("low_battery|"));
        // On API 26+ NotificationCompat leaves vibration to the channel, which has it enabled.
        assertTrue(vibrationEnabled("low_battery|"));
    }

    @Test
    public void batteryWithNotificationOffVibratesOnlyWhenItsFlagIsOnAndFlashesTheTorch() {
        // The shadow camera 0 reports a flash unit, so TorchManager's search picks it.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", flash);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Notification and sound are off and the vibrate flag keeps its default, which the pattern
        // check below shows is on.
        settings.setBatteryNotification(false);
        settings.setBatteryNotificationSound(false);
        AlertNotifier notifier = notifier();

        // The true argument is useFlashlight, which is what turns the torch on for this call.
        notifier.showBatteryNotification(AlertSink.BatteryLevel.RESTORATION, 90, true);
        assertEquals(0, manager.size());
        // A Vibrator pattern alternates off and on times in milliseconds: no delay, 350 on, 250
        // off, 350 on.
        assertArrayEquals(new long[]{0, 350, 250, 350}, shadowOf(vibrator).getPattern());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // One second of looper time passes TorchManager's 500 ms switch-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // Cancelling clears the earlier vibration, so the next check sees only the new call.
        vibrator.cancel();
        settings.setBatteryNotificationVibrate(false);
        // useFlashlight is false here, so the torch stays off as well.
        notifier.showBatteryNotification(AlertSink.BatteryLevel.LOW, 10, false);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /**
     * Returns the vibrate setting of the first channel whose id starts with the prefix, and fails
     * the test when no channel matches.
     */
    private boolean vibrationEnabled(String idPrefix) {
        for (Object o : manager.getNotificationChannels()) {
            NotificationChannel channel = (NotificationChannel) o;
            if (channel.getId().startsWith(idPrefix)) {
                return channel.shouldVibrate();
            }
        }
        throw new AssertionError(idPrefix);
    }
}
