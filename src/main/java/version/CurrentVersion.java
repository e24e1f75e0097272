/*
 * Parses the running JVM's java.version once, on the first getCurrent call, and returns that same
 * Version on later calls.
 */
package version;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CurrentVersion {

    private static final Lazy lazyVersion = LazyKt.lazy(CurrentVersionInitializer.INSTANCE);

    public static final Version getCurrent() {
        return (Version) lazyVersion.getValue();
    }
}
