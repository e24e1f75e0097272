/*
 * A single-method interface, so a lambda can receive each signal reading.
 */
package app.callback;

import app.button.SignalInfo;

/**
 * Receives the button's signal strength.
 */
public interface RssiCallback {
    void onRssi(SignalInfo signal);
}
