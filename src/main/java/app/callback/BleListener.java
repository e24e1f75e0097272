/*
 * A single-method interface, so a lambda can receive each state change.
 */
package app.callback;

import app.button.ConnectionState;

/**
 * Receives the button's connection state.
 */
public interface BleListener {
    void onStateChanged(ConnectionState state);
}
