/*
 * Builds a RemoteModelManager from the container's set of RemoteModelManagerRegistration
 * components, such as the one ComponentRegistrarFactory builds, so every registration in the set
 * reaches one manager.
 */
package components;

public final class InjectorSetFactory implements com.google.firebase.components.ComponentFactory {
    public static final InjectorSetFactory INSTANCE = new InjectorSetFactory();

    private InjectorSetFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.model.RemoteModelManager(it.setOf(com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration.class));
    }
}
