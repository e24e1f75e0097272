/*
 * Thin static helpers that return the current wall-clock time in milliseconds and a debug flag
 * fixed at false, independent of AppLogger's enabled flag, and that write lines through android
 * Log.d.
 */
package logging;

import android.util.Log;

public abstract class Logs {
    private static final boolean debugEnabled = false;

    public static final long now() {
        return System.currentTimeMillis();
    }

    public static final boolean isDebug() {
        return debugEnabled;
    }

    public static final void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
