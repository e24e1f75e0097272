/*
 * A single-method interface, so a lambda can receive the info read.
 */
package app.callback;

import app.button.DeviceInfo;

/**
 * Receives the information read from the button.
 */
public interface DeviceInfoCallback {
    void onDeviceInfo(DeviceInfo info);
}
