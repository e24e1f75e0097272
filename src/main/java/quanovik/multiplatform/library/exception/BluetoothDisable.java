/*
 * Checked exception built with no message, so getMessage returns null.
 */
package quanovik.multiplatform.library.exception;

public final class BluetoothDisable extends Exception {
    public BluetoothDisable() {
    }
}
