/*
 * Builds a CloseGuard.Factory from the container's Cleaner, fetched directly with get. Cleaner is
 * the type that StaticAccessFactory produces through Cleaner.create.
 */
package components;

public final class ServiceWrapperFactory implements com.google.firebase.components.ComponentFactory {
    public static final ServiceWrapperFactory INSTANCE = new ServiceWrapperFactory();

    private ServiceWrapperFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.sdkinternal.CloseGuard.Factory((com.google.mlkit.common.sdkinternal.Cleaner) it.get(com.google.mlkit.common.sdkinternal.Cleaner.class));
    }
}
