package version;

import core.Lazy;
import core.LazyKt;

public abstract class CurrentVersion {

    /**
     * Computed once on the first getCurrent call and then reused.
     */
    private static final Lazy lazyVersion = LazyKt.lazy(CurrentVersionInitializer.INSTANCE);

    public static final Version getCurrent() {
        return (Version) lazyVersion.getValue();
    }
}
