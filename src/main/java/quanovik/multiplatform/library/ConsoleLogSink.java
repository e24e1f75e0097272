/*
 * Prints each entry to standard output as tag, colon, space, message.
 */
package quanovik.multiplatform.library;

public final class ConsoleLogSink implements LogHub.LogSink {
    @Override
    public void log(String tag, String message) {
        System.out.println(tag + ": " + message);
    }
}
