/*
 * Checked exception with no message or cause; getMessage returns null.
 */
package quanovik.multiplatform.library.exception;

public final class BluetoothNotPermission extends Exception {
    public BluetoothNotPermission() {
    }
}
