package components;

import y4.i_2;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class ServiceFactory implements D3.h_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Builds a new w4.a_2 per call; a wrong type fails at the i_2 cast.
        return new w4.a_2((i_2) it.a(i_2.class));
    }
}
