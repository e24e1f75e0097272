package components;

import y4.i_2;

/**
 * Holds no state, so the single INSTANCE can be shared freely.
 */
public final class SessionFactory implements D3.h_2 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Builds a new z4.a_2 per call; a wrong type from it.a fails at the i_2 cast.
        return new z4.a_2((i_2) it.a(i_2.class));
    }
}
