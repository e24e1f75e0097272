/*
 * Checked exception whose only data is the message passed to Exception.
 */
package quanovik.multiplatform.library.exception;

public final class BluetoothNotFound extends Exception {
    public BluetoothNotFound(String msg) {
        super(msg);
    }
}
