/*
 * Toggles the soft keyboard through the system input method service, then optionally reports
 * completion to a callback, either at once or through a delayed Runnable.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardHelper {
    public static void toggleKeyboard(final Context context) {
        // With no callback, the delay argument has no effect.
        toggleKeyboardDelayed(context, 0, null);
    }

    public static void toggleKeyboardDelayed(final Context context, final int delayMillis, final Callback callback) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup returns null, the toggle is skipped but the callback branch below
        // still runs.
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInput(0, 0);
        if (callback != null) {
            // A zero delay calls back synchronously on the caller's thread; any other value posts
            // to a Handler bound to the current thread's Looper.
            if (delayMillis == 0)
                callback.onComplete();
            else
                new Handler().postDelayed(new CallbackRunnable(callback), delayMillis);
        }
    }

    public interface Callback {
        void onComplete();
    }
}
