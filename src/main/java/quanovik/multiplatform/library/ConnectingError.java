/*
 * Checked exception holding just a message, passed straight to Exception.
 */
package quanovik.multiplatform.library;

public final class ConnectingError extends Exception {
    public ConnectingError(String msg) {
        super(msg);
    }
}
