/*
 * A single-method interface, so a lambda can receive each reported level.
 */
package app.callback;

/**
 * Receives the button's battery level in percent.
 */
public interface BatteryReportData {
    void report(int level);
}
