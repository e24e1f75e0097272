/*
 * A single callback that takes a tag and a message for each log line.
 */
package app.qrscan;

/**
 * Receives the QR scanner's log lines (tag, message); set on QrScanFragment.Companion while a scan
 * screen is shown.
 */
public interface ScanLogger {
    void log(String tag, String message);
}
