/*
 * Builds a zzg from the container's MlKitContext, fetched directly with get.
 * ComponentRegistrarFactory reaches zzg through a Provider.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class ServiceFactory implements com.google.firebase.components.ComponentFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.internal.model.zzg((MlKitContext) it.get(MlKitContext.class));
    }
}
