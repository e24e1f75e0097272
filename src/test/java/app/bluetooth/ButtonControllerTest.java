/*
 * Checks that ButtonController sends each GATT notification by its characteristic UUID: values on
 * the click characteristic go through press detection to the press listener, and values on the
 * battery level characteristic go to the battery report. Each test registers both listeners on a
 * fresh controller first. It then feeds raw one-byte values straight into onCharacteristicChanged
 * or onCharacteristicRead.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.button.ClickType;

/** The GATT notifications the session forwards, told apart by the characteristic they come on. */
@RunWith(RobolectricTestRunner.class)
public class ButtonControllerTest {
    /**
     * Vendor click characteristic. A value of 1 followed by 0 on it makes one press.
     */
    private static final String CLICKS = "62150003-4202-93ae-eb11-164fe4e131a1";
    private static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    private static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    private final ButtonController controller = new ButtonController(false);
    private final List<ClickType> clicks = new ArrayList<>();
    private final List<Integer> levels = new ArrayList<>();

    @Test
    public void pressesOnTheClickCharacteristicReachThePressListenerAndNotTheBatteryReport() {
        controller.setPressListener(clicks::add);
        controller.setBatteryReport(levels::add, 30000);
        for (int value : new int[]{1, 0, 1, 0}) {
            controller.onCharacteristicChanged(CLICKS, new byte[]{(byte) value});
        }
        // The list is checked right after the fourth value with no wait, so a second press inside
        // the window gives DOUBLE_CLICK at once.
        assertEquals(Arrays.asList(ClickType.DOUBLE_CLICK), clicks);
        assertEquals(Arrays.asList(), levels);
    }

    @Test
    public void batteryLevelNotifiedOrReadIsReportedAfterTheFirstTwoReadings() {
        controller.setPressListener(clicks::add);
        controller.setBatteryReport(levels::add, 30000);
        // The two notified readings, 50 and 40, never reach the listener. Only the third reading,
        // 30, which arrives through a read, does.
        controller.onCharacteristicChanged(BATTERY_LEVEL, new byte[]{50});
        controller.onCharacteristicChanged(BATTERY_LEVEL, new byte[]{40});
        controller.onCharacteristicRead(BATTERY_SERVICE, BATTERY_LEVEL, new byte[]{30});
        assertEquals(Arrays.asList(30), levels);
        // The cache keeps the level that was reported, 30, not the first value seen.
        assertEquals(30, controller.getCache().getBatteryLevel());
        assertEquals(Arrays.asList(), clicks);
    }
}
