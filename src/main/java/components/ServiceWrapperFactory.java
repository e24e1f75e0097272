package components;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class ServiceWrapperFactory implements D3.h_2 {
    public static final ServiceWrapperFactory INSTANCE = new ServiceWrapperFactory();

    private ServiceWrapperFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // A wrong type from it.a fails at the y4.a_2 cast.
        return new y4.b_2((y4.a_2) it.a(y4.a_2.class));
    }
}
