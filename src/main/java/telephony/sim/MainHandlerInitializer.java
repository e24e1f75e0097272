/*
 * Lazy initializer for SimInfoProvider's handler: invoke builds a Handler on the main Looper, so
 * USSD callbacks delivered through it run on the main thread.
 */
package telephony.sim;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.Looper;

final class MainHandlerInitializer extends Lambda implements Function0 {
    public static final MainHandlerInitializer INSTANCE = new MainHandlerInitializer();

    MainHandlerInitializer() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
