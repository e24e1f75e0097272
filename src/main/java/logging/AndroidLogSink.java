/*
 * A LogSink that sends each message to Logs.logDebug, using the tag's getTagName string as the log
 * tag.
 */
package logging;

public final class AndroidLogSink implements AppLogger.LogSink {
    @Override
    public void log(AppLogger.LogTag tag, String message) {
        Logs.logDebug(tag.getTagName(), message);
    }
}
