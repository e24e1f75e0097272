/*
 * Callers report events through these four methods without depending on how they are presented;
 * BatteryLevel tells a falling charge apart from a restored one for the battery method.
 */
package events;

/**
 * Receives the events the user is told about: location-request progress, the server connection
 * state, a delivered alert and the battery level. AlertNotifier turns them into notifications,
 * sound, vibration and the torch.
 */
public interface AlertSink {
    void show(int id, String title, String msg, boolean showSilentOnly);

    void showConnectionStatus(boolean isConnected);

    void showAlarmDelivered();

    void showBatteryNotification(BatteryLevel level, int percent, boolean useFlashlight);

    enum BatteryLevel {
        LOW,
        RESTORATION
    }
}
