/*
 * Checked exception whose only content is the message given to Exception.
 */
package quanovik.multiplatform.library;

public final class ConnectError extends Exception {
    public ConnectError(String msg) {
        super(msg);
    }
}
