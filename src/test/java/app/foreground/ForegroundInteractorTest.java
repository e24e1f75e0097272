/*
 * Checks when ForegroundInteractor starts ForegroundService. Asking for background work with no
 * server connected starts nothing; asking again after the app connects to a server process starts
 * the service with type "main". That intent is then run through Robolectric's service lifecycle to
 * check the foreground notification, the service type and the wakelock. Stopping background work
 * must then stop the service, and destroying it must release the lock. Because the interactor
 * decides off the main thread, started and stopped intents are collected by polling.
 */
package app.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.PowerManager;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.data.service.foreground.ForegroundService;
import testsupport.PultServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** C2: the foreground service starts only once a server is connected and background work is asked for. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundInteractorTest {

    /** The next service intent the app started (or stopped), waiting up to [millis]: the interactor decides off the main thread. */
    private static Intent next(TkApplication app, boolean stopped, long millis) throws InterruptedException {
        Intent intent = null;
        // Polls every 50 ms until an intent turns up or the deadline passes. It returns null on
        // timeout, which the first assertion relies on.
        for (long end = System.currentTimeMillis() + millis; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            intent = stopped ? shadowOf(app).getNextStoppedService() : shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    @Test
    public void serviceStartsOnlyWithServerAndRequest() throws Exception {
        int port = PultServerProcess.freePort();
        try (PultServerProcess pult = new PultServerProcess("PULT stand-in listening", "--port", "" + port, "--itab-port", "0")) {
            TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
            ForegroundInteractor interactor = app.getForegroundInteractor();
            interactor.startBackgroundWorkByIfNeedUse();
            // Only 500 ms are waited in the negative case, so a start that came after that would
            // not be seen.
            assertNull("started without a server", next(app, false, 500));

            // connectWeb points the app at the server process on this port.
            PultServerProcess.connectWeb(app, port);
            interactor.startBackgroundWorkByIfNeedUse();
            Intent intent = next(app, false, 15000);
            assertEquals("main", intent.getStringExtra("type"));

            // The service as Android runs it: in the foreground with the app's notification, holding a wakelock.
            ForegroundService service = Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1).get();
            Notification shown = shadowOf(service).getLastForegroundNotification();
            assertTrue(shown.getChannelId().startsWith("foreground_service"));
            // Checks the foreground service type the service gave itself when it started.
            assertEquals(0x40000000, service.getForegroundServiceType());
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(lock.isHeld());

            interactor.stopBackgroundWork();
            assertEquals(ForegroundService.class.getName(), next(app, true, 15000).getComponent().getClassName());
            // onDestroy is called by hand because the stop only shows up as a recorded intent;
            // after it the wakelock must no longer be held.
            service.onDestroy();
            assertTrue(!lock.isHeld());
        }
    }
}
