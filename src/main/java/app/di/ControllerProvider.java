/*
 * Returns the controller as Object, so the caller must cast it.
 */
package app.di;

/**
 * Hands the BLE button controller to BtButtonNotifyFragment on first use (a memoised lazy handle).
 */
public interface ControllerProvider {
    Object get();
}
