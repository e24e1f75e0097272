/*
 * A component factory, shared through INSTANCE, that builds a RemoteModelManagerRegistration. The
 * registration pairs CustomRemoteModel.class with a Provider of zzg taken from the container, and
 * the manager built by InjectorSetFactory collects such registrations as a set.
 */
package components;

public final class ComponentRegistrarFactory implements com.google.firebase.components.ComponentFactory {
    public static final ComponentRegistrarFactory INSTANCE = new ComponentRegistrarFactory();

    private ComponentRegistrarFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return new com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration(com.google.mlkit.common.model.CustomRemoteModel.class, it.getProvider((Class) com.google.mlkit.common.internal.model.zzg.class));
    }
}
