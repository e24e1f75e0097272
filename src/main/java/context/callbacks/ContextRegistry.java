/*
 * Holds an optional Context and notifies registered listeners once one is available. Listeners
 * added after a context is attached are called at once, and every listener is called again on each
 * later attach. Detaching only clears the stored context.
 */
package context.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextRegistry {
    private final Set listeners = new CopyOnWriteArraySet();
    private volatile Context context;

    public final void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        for (OnContextAvailableListener contextListener : (Set<OnContextAvailableListener>) this.listeners) {
            contextListener.onContextAvailable(context);
        }
    }

    public final void addListener(OnContextAvailableListener contextListener) {
        Intrinsics.checkNotNullParameter(contextListener, "listener");
        Context context = this.context;
        if (context != null) {
            contextListener.onContextAvailable(context);
        }
        // The copy-on-write set ignores duplicate listeners and lets attachContext iterate while
        // listeners are being added.
        this.listeners.add(contextListener);
    }

    public final void detachContext() {
        this.context = null;
    }
}
