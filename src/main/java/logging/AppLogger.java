/*
 * A process-wide logger in which every entry point, whether static or on the Logger facade, ends
 * in Logger.log. That method checks the shared enabled flag, then writes to the fixed Android sink
 * and after that to the replaceable active sink. The flag and the active sink are both static, so
 * a change made through setEnabled, setDebug, setSink or setLogger affects every caller at once.
 * The active sink starts as a NoOpLogSink, so by default only Android output appears. Messages
 * logged without a tag go under COMMON.
 */
package logging;

import kotlin.NoWhenBranchMatchedException;

public abstract class AppLogger {
    /**
     * facade, logger and INSTANCE are three names for the same Logger object.
     */
    public static final Logger facade = new Logger();
    public static final Logger logger = facade;
    public static final Logger INSTANCE = facade;
    /**
     * Starts as true, so logging stays on until setEnabled(false) or setDebug(false) is called.
     */
    private static boolean enabled = true;
    private static final LogSink androidSink = new AndroidLogSink();
    private static LogSink activeSink = new NoOpLogSink();

    public enum LogTag {
        COMMON,
        HTTP,
        QUANOVIK_NETWORK_MANAGER,
        NETWORK_STATE_MANAGER,
        CONNECT_TO_PULT_INTERACTOR,
        MAIN_SCREEN,
        QR_CODE_SCANNER;

        /**
         * Returns the string that AndroidLogSink passes as the Android log tag. If a constant is
         * added without a case here, this method throws NoWhenBranchMatchedException.
         */
        public final String getTagName() {
            switch (this) {
                case COMMON:
                    return "ttt";
                case HTTP:
                    return "HTTP_LOGS";
                case QUANOVIK_NETWORK_MANAGER:
                    return "QuanovikNetworkManager";
                case NETWORK_STATE_MANAGER:
                    return "NetworkStateManager";
                case CONNECT_TO_PULT_INTERACTOR:
                    return "ConnectToPultInteractor";
                case MAIN_SCREEN:
                    return "MainScreen";
                case QR_CODE_SCANNER:
                    return "QR_Code";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

    }

    /** The names under which callers pick a tag. */
    public interface Category {
        LogTag HTTP = LogTag.HTTP;
        LogTag QR_CODE_SCANNER = LogTag.QR_CODE_SCANNER;
    }

    public interface Tag {
        LogTag QR_CODE_SCANNER = LogTag.QR_CODE_SCANNER;
    }

    public interface LogCategory {
        LogTag COMMON = LogTag.COMMON;
    }

    public static final class Logger {
        public final boolean isEnabled() {
            return enabled;
        }

        public final void logCommon(String msg) {
            log(LogTag.COMMON, msg);
        }

        public final void log(String msg) {
            logCommon(msg);
        }

        public final void debug(String msg) {
            logCommon(msg);
        }

        /**
         * Behaves exactly like log(tag, msg). AndroidLogSink writes every message at debug level,
         * so error output is not marked any differently.
         */
        public final void error(LogTag tag, String msg) {
            log(tag, msg);
        }

        /**
         * The enabled flag is read on every call, so toggling it takes effect from the next
         * message. The Android sink always writes first, so if the active sink has been set to
         * null, the Android line appears and then a NullPointerException is thrown.
         */
        public final void log(LogTag tag, String msg) {
            if (isEnabled()) {
                AppLogger.getAndroidSink().log(tag, msg);
                AppLogger.getActiveSink().log(tag, msg);
            }
        }

        public final void setEnabled(boolean enabled) {
            AppLogger.setEnabled(enabled);
        }

        public final void setSink(LogSink logger) {
            AppLogger.setActiveSink(logger);
        }

        private Logger() {
        }
    }

    public interface LogSink {
        void log(LogTag tag, String message);
    }

    public static final void log(String msg) {
        facade.logCommon(msg);
    }

    public static final void log(LogTag tag, String msg) {
        facade.log(tag, msg);
    }

    public static final void logCommon(String msg) {
        facade.logCommon(msg);
    }

    public static final void logWithCategory(LogTag category, String msg) {
        facade.log(category, msg);
    }

    public static final void d(String msg) {
        facade.debug(msg);
    }

    /**
     * Always tags the message COMMON; use log(LogTag, String) to log under another tag.
     */
    public static final void e(String msg) {
        facade.error(LogTag.COMMON, msg);
    }

    public static final void setDebug(boolean debug) {
        setEnabled(debug);
    }

    public static final void setLogger(LogSink logger) {
        setActiveSink(logger);
    }

    public static final LogSink getAndroidSink() {
        return androidSink;
    }

    public static final LogSink getActiveSink() {
        return activeSink;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setActiveSink(LogSink sink) {
        activeSink = sink;
    }

    public static final void setEnabled(boolean z) {
        enabled = z;
    }
}
