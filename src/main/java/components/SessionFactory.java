/*
 * Builds a ModelFileHelper around the container's MlKitContext, fetched directly with get, so that
 * context must be resolvable whenever this factory runs.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class SessionFactory implements com.google.firebase.components.ComponentFactory {
    public static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.sdkinternal.model.ModelFileHelper((MlKitContext) it.get(MlKitContext.class));
    }
}
