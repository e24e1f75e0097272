/*
 * A sink that drops every message; AppLogger uses it as the initial active sink.
 */
package logging;

public final class NoOpLogSink implements AppLogger.LogSink {
    @Override
    public void log(AppLogger.LogTag tag, String message) {
        // Messages are discarded.
    }
}
