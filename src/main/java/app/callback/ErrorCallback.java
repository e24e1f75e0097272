/*
 * A single-method interface, so a lambda can receive each error.
 */
package app.callback;

/**
 * Receives the errors of the button connection.
 */
public interface ErrorCallback {
    void onError(Exception error);
}
