/*
 * Sends log messages to two sinks, a console sink and then a secondary sink that starts as
 * NullLogSink, but only while the enabled flag is set. The flag starts as true. The static debug
 * goes through the Companion under the BT_BUTTON tag.
 */
package quanovik.multiplatform.library;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LogHub {
    public static final Companion Companion = new Companion(null);
    private static final LogSink primarySink = new ConsoleLogSink();
    private static boolean enabled = true;
    private static LogSink secondarySink = new NullLogSink();

    public interface LogSink {
        void log(String tag, String message);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isEnabled() {
            return LogHub.isEnabled();
        }

        public final void log(String tag, String msg) {
            // Both sinks get the same tag and message, primary first; when logging is disabled,
            // neither sink is called.
            if (isEnabled()) {
                LogHub.getPrimarySink().log(tag, msg);
                LogHub.getSecondarySink().log(tag, msg);
            }
        }

        public final void debug(String msg) {
            // The enum's toString gives the constant name, so the tag written is BT_BUTTON, not
            // the value of the tag field.
            log(LogTag.BT_BUTTON.toString(), msg);
        }
    }

    public static final void debug(String msg) {
        Companion.debug(msg);
    }

    public static final LogSink getPrimarySink() {
        return primarySink;
    }

    public static final LogSink getSecondarySink() {
        return secondarySink;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public enum LogTag {
        BT_BUTTON("bt_button"),
        BT_ERROR("bt_error"),
        BT_INFO("bt_info");

        private final String tag;

        LogTag(String tag) {
            this.tag = tag;
        }
    }
}
