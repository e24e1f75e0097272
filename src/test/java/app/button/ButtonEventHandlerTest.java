/*
 * Checks how ButtonEventHandler turns raw DOWN/UP/UNKNOWN events into click types, which it
 * reports to its callback after a double-click window. Events are passed in synchronously, and
 * settle() then waits past the window before the reports are checked.
 */
package app.button;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import app.button.ButtonEventHandler.ButtonEvent;

public class ButtonEventHandlerTest {
    /**
     * The handler reports after a delay, so this list may be written by another thread while the
     * test reads it.
     */
    private final List<ClickType> clicks = new CopyOnWriteArrayList<>();
    private final ButtonEventHandler handler = new ButtonEventHandler(clicks::add);

    private void press(ButtonEvent... events) {
        for (ButtonEvent e : events) handler.handleEvent(e);
    }

    private void settle() throws InterruptedException {
        // 600 ms is long enough for the double-click window to end and the pending click to be
        // reported.
        Thread.sleep(600);
    }

    @Test
    public void singlePressIsReportedOnceAfterTheDoubleClickWindow() throws Exception {
        press(ButtonEvent.DOWN, ButtonEvent.UP);
        // Nothing is reported at once, because a second press could still turn it into a double
        // click.
        assertEquals(Arrays.asList(), clicks);
        settle();
        assertEquals(Arrays.asList(ClickType.ONCE_CLICK), clicks);
    }

    @Test
    public void secondPressWithinTheWindowIsOneDoubleClick() throws Exception {
        press(ButtonEvent.DOWN, ButtonEvent.UP, ButtonEvent.DOWN, ButtonEvent.UP);
        settle();
        assertEquals(Arrays.asList(ClickType.DOUBLE_CLICK), clicks);
    }

    @Test
    public void downWithoutUpIsLongClickAndItsReleaseIsSwallowed() throws Exception {
        // A second DOWN before any UP marks the press as long. The UP that follows adds no further
        // click.
        press(ButtonEvent.DOWN, ButtonEvent.DOWN, ButtonEvent.UP);
        settle();
        assertEquals(Arrays.asList(ClickType.LONG_CLICK), clicks);
    }

    @Test
    public void unknownEventDropsThePendingSingleClick() throws Exception {
        // UNKNOWN clears the pending single press, so nothing is reported even after the window.
        press(ButtonEvent.DOWN, ButtonEvent.UP, ButtonEvent.UNKNOWN);
        settle();
        assertEquals(Arrays.asList(), clicks);
    }
}
