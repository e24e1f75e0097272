/*
 * Drives AlertHardButtonServiceAccessibility directly with synthetic volume key events and reads
 * its alert controller's state afterwards. The hold helper plays a user's press: two key downs,
 * time passing on the paused main looper, then the releases. Its return value ORs the service's
 * answer for each event, so true means at least one key event was consumed. Delayed work inside
 * the service only runs when the test idles the looper, which is how hold lengths are simulated
 * without real waiting.
 */
package com.quanovik.tk.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.AlertState;
import android.os.Looper;
import android.view.KeyEvent;
import com.quanovik.tk.TkApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C11: both volume keys pressed within 500 ms and held for 3 s send one alert; a shorter hold sends none,
 * and nothing is sent while the setting is off and no server is configured.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertHardButtonServiceAccessibilityTest {

    @Test
    public void holdingBothVolumeKeysSendsOneAlert() throws Exception {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        AlertHardButtonServiceAccessibility service = Robolectric.setupService(AlertHardButtonServiceAccessibility.class);
        // With the setting off no event is consumed, so the keys keep their normal volume action,
        // and the state stays NotConnected.
        assertTrue(!hold(service, Duration.ofSeconds(3)));
        assertEquals(AlertState.NotConnected.INSTANCE, service.getControlAlert().getAlertState());

        // Turned on in settings while the service runs.
        app.getPreferenceManager().setHardwareButtonSendAlert(true);
        // Idling lets the service pick up the changed preference before the next press.
        shadowOf(Looper.getMainLooper()).idle();

        // Released after 2 s: nothing is sent, and the keys still reach the system.
        assertTrue(!hold(service, Duration.ofSeconds(2)));
        assertEquals(AlertState.NotConnected.INSTANCE, service.getControlAlert().getAlertState());

        // A 3 s hold meets the threshold, so this press moves the state to DeliveredAlert and
        // leaves the alert active.
        hold(service, Duration.ofSeconds(3));
        assertTrue(service.getControlAlert().getAlertState() instanceof AlertState.DeliveredAlert);
        assertTrue(service.getControlAlert().isAlertActive());
    }

    @Test
    public void releasingAfterAnAutoRepeatedKeyDownSendsNoAlert() throws Exception {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        app.getPreferenceManager().setHardwareButtonSendAlert(true);
        AlertHardButtonServiceAccessibility service = Robolectric.setupService(AlertHardButtonServiceAccessibility.class);
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The held key repeats its key down while both keys are down.
        service.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, 1));
        // The event above carries a repeat count of 1, an auto-repeat of volume down; only one
        // second passes, well short of the 3 s hold, before both keys are released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // Idling 3 s after the release gives any pending hold timer more than enough time; the
        // state is still NotConnected only if the release stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AlertState.NotConnected.INSTANCE, service.getControlAlert().getAlertState());
        assertFalse(service.getControlAlert().isAlertActive());
    }

    /** Presses volume up, then volume down 100 ms later, holds both for [held], and releases them. */
    private static boolean hold(AlertHardButtonServiceAccessibility service, Duration held) throws Exception {
        boolean consumed = service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The 100 ms gap between the two downs lies inside the 500 ms window for the keys to count
        // as pressed together.
        Thread.sleep(100);
        consumed |= service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The hold length is simulated by running the main looper forward by held, so callbacks
        // posted at the key downs fire only if their delay fits inside it.
        shadowOf(Looper.getMainLooper()).idleFor(held);
        // Volume down is released first, the reverse of the press order.
        consumed |= service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        consumed |= service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        return consumed;
    }
}
