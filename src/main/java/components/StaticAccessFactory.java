/*
 * Ignores the container and returns the result of Cleaner.create(), which ServiceWrapperFactory
 * then passes into a CloseGuard.Factory.
 */
package components;

public final class StaticAccessFactory implements com.google.firebase.components.ComponentFactory {
    public static final StaticAccessFactory INSTANCE = new StaticAccessFactory();

    private StaticAccessFactory() {
    }

    @Override
    public final Object create(com.google.firebase.components.ComponentContainer it) {
        return com.google.mlkit.common.sdkinternal.Cleaner.create();
    }
}
