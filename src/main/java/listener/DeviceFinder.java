/*
 * Scan callback; because the last call has found set to false, a receiver can tell the end of the
 * scan apart from a found device.
 */
package listener;

import app.button.ConnectCommand;
import app.button.SignalInfo;

/**
 * Receives each button found by a scan; found is false, with an empty address, when the scan ends.
 */
public interface DeviceFinder {
    void onFound(boolean found, ConnectCommand device, String name, SignalInfo signal);
}
