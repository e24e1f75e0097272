/*
 * One method: each log line arrives with its tag as a separate argument.
 */
package app.logging;

/**
 * Receives the BLE button library's log lines, each under its own tag.
 */
public interface BtLogger {
    void logTagged(String tag, String text);
}
