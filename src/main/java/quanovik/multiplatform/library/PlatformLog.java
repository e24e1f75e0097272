/*
 * Logging helpers that first write locally and then forward to the sink held by
 * DfuConnectionManager's Companion, when one is set. debug writes to Android's Log under a fixed
 * tag, while log and logTagged print tag and message to standard output.
 */
package quanovik.multiplatform.library;

import android.util.Log;

public abstract class PlatformLog {
    public static final void debug(String msg) {
        Log.d("BtButtonPlatform", msg);
        LogHub.LogSink logSink = DfuConnectionManager.Companion.getLogSink();
        if (logSink != null) {
            logSink.log("BtButtonPlatform", msg);
        }
    }

    public static final void log(String tag, String msg) {
        logTagged(tag, msg);
    }

    public static final void logTagged(String tag, String msg) {
        System.out.println(tag + ": " + msg);
        LogHub.LogSink logSink = DfuConnectionManager.Companion.getLogSink();
        if (logSink != null) {
            logSink.log(tag, msg);
        }
    }
}
