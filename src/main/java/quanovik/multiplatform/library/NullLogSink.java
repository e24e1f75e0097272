/*
 * LogHub's initial secondary sink, which makes its second write a no-op.
 */
package quanovik.multiplatform.library;

// Discards every message.
public final class NullLogSink implements LogHub.LogSink {
    @Override
    public void log(String tag, String message) {
    }
}
