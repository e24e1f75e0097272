/*
 * Starts the app's DfuService the way DfuServiceInitiator launches it, on a Robolectric Bluetooth
 * adapter, and reads the notification the service posts as the update moves from connecting to
 * disconnecting to aborted. The service works on its own thread, so the test polls the
 * notification manager until the expected title appears rather than relying on idling the looper.
 * The expected texts come from StringResolver and BtStringResources, so the checks follow whatever
 * strings those resolve to.
 */
package quanovik.multiplatform.library;

import static testsupport.Waits.pumpUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;
import java.time.Duration;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.bluetooth.BtStringResources;
import app.bluetooth.StringResolver;

/**
 * The firmware update (D6) in the running app: the DFU service started as the Nordic library starts
 * it (no code of the app starts it yet), its notification (id 283) as the service reports progress
 * to it: while it connects to the button, while it disconnects after an abort (with the abort
 * action), and once aborted.
 */
@RunWith(RobolectricTestRunner.class)
public class DfuServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The DFU notification once its title is the given one, waiting for the service's worker thread. */
    private Notification notification(String title) throws InterruptedException {
        // Every state replaces the same notification id, so only its current title tells the
        // states apart.
        Supplier<Notification> shown = () -> shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(DfuBaseService.NOTIFICATION_ID);
        // The title is part of the wait because earlier states post under the same id; without it
        // the wait could return an older notification.
        pumpUntil(() -> shown.get() != null && title.equals(shown.get().extras.getString(Notification.EXTRA_TITLE)));
        Notification n = shown.get();
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        return n;
    }

    @Test
    public void progressIsLocalizedWithAnAbortActionUntilAborted() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // uptime past the library's 250 ms notification throttle
        // The adapter is switched on before the update starts, so the service's connection attempt
        // goes through an enabled adapter.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        File firmware = File.createTempFile("app", ".bin");
        firmware.deleteOnExit();
        // 64 zero bytes make a firmware file big enough to start with; the test aborts before any
        // upload.
        Files.write(firmware.toPath(), new byte[64]);
        String mac = "C0:11:22:33:44:88";
        // start returns the controller that is used below to abort the update.
        DfuServiceController dfu = new DfuServiceInitiator(mac).setBinOrHex(DfuBaseService.TYPE_APPLICATION, firmware.getPath())
                .start(app, DfuService.class);
        // Robolectric does not run started services by itself, so the queued intent is taken and
        // the service is created and given a start command by hand.
        Robolectric.buildService(DfuService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        StringResolver strings = new StringResolver(app);
        BtStringResources res = BtStringResources.INSTANCE;
        Notification foreground = notification(strings.getString(res.getDfuForegroundTitle()));
        assertEquals(strings.getString(res.getDfuForegroundText()), foreground.extras.getString(Notification.EXTRA_TEXT));

        BluetoothDevice button = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(mac);
        List<BluetoothGatt> gatts = shadowOf(button).getBluetoothGatts();
        // Waits up to 150 × 100 ms, 15 s of real time, for the service's thread to open a GATT
        // connection to the button.
        for (int i = 0; i < 150 && gatts.isEmpty(); i++) Thread.sleep(100); // it asks to connect to the button
        // The abort is sent while the connection is still pending, so the service only acts on it
        // once the connection callback arrives.
        dfu.abort();
        shadowOf(Looper.getMainLooper()).idle();
        // The service, waiting for the button, acts on the abort once the button answers: it disconnects.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The newest GATT object is the one in use; a discoverable service is added to it so the
        // connection can go on to service discovery.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        // Reporting the connection wakes the waiting service, which then handles the abort.
        shadowOf(gatt).notifyConnection(mac);
        Notification disconnecting = notification(strings.getString(res.getDfuDisconnectingTitle()));
        // While disconnecting, the notification still offers exactly one action, the abort.
        assertEquals(1, disconnecting.actions.length);
        assertEquals(strings.getString(res.getDfuAbortActionTitle()), disconnecting.actions[0].title.toString());
        // Once aborted, the final notification carries no actions.
        assertNull(notification(strings.getString(res.getDfuAbortedTitle())).actions);
    }
}
