/*
 * Builds an ExecutorSelector around a Provider of MlKitThreadPool, the type EventStreamFactory
 * creates. The pool is reached through that provider instead of being passed in as an instance.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

public final class ProviderWrapperFactory implements com.google.firebase.components.ComponentFactory {
    public static final ProviderWrapperFactory INSTANCE = new ProviderWrapperFactory();

    private ProviderWrapperFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.sdkinternal.ExecutorSelector(it.getProvider(MlKitThreadPool.class));
    }
}
