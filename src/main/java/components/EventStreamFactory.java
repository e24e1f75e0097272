/*
 * A component factory whose single INSTANCE returns a new MlKitThreadPool on each create call and
 * ignores the container it receives.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

public final class EventStreamFactory implements com.google.firebase.components.ComponentFactory {
    public static final EventStreamFactory INSTANCE = new EventStreamFactory();

    private EventStreamFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new MlKitThreadPool();
    }
}
