/*
 * Checks the widget's alert button end to end. A first tap starts a countdown in ControlAlert,
 * shown as AlertError with the seconds left, and a second tap before the countdown ends returns
 * the state to NotConnected. A server process started for the app records the commands it gets,
 * and the test ends by checking it never received an alert.
 */
package app.widget.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.AlertState;
import alert.ControlAlert;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import com.quanovik.tk.R;
import com.quanovik.tk.TkApplication;
import com.quanovik.tk.ui.widgets.WidgetTkProvider;
import testsupport.PultServerProcess;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** C10: a tap on the widget's button starts the alert countdown, a second tap cancels it before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {

    @Test
    public void secondTapCancelsTheCountdown() throws Exception {
        TkApplication app = (TkApplication) RuntimeEnvironment.getApplication();
        // try-with-resources closes the server process even when an assertion fails.
        try (PultServerProcess pult = PultServerProcess.startWeb(app)) {

            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(WidgetTkProvider.class, R.layout.widget_tk);
            // Runs the provider's initial update, so the widget view exists and its button is
            // wired before it is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            View button = widgets.getViewFor(id).findViewById(R.id.widget_alert_button);
            ControlAlert alert = app.getControlAlert();

            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new AlertState.AlertError(3), alert.getAlertState());
            // The countdown moves on without the main looper being idled, so the loop waits in
            // real time: it polls every 20 ms and fails after 15 s if the state never reaches
            // AlertError(2).
            for (long end = System.currentTimeMillis() + 15000; !alert.getAlertState().equals(new AlertState.AlertError(2)); Thread.sleep(20)) {
                assertTrue("the countdown does not tick", System.currentTimeMillis() < end);
            }
            // The button is looked up again from the widget's current view instead of reusing the
            // earlier reference.
            widgets.getViewFor(id).findViewById(R.id.widget_alert_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AlertState.NotConnected.INSTANCE, alert.getAlertState());

            // Past the end of the countdown: the alert stays off and the server got none.
            Thread.sleep(3000);
            // Both real time and the main looper's clock move 3 s past the cancel, beyond the 2 s
            // that were left, so a send scheduled on either one would have fired by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(AlertState.NotConnected.INSTANCE, alert.getAlertState());
            assertEquals(0, pult.out.stream().filter(l -> l.contains("COMMAND alert")).count());
        }
    }
}
