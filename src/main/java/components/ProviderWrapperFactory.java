package components;

import y4.j_2;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class ProviderWrapperFactory implements D3.h_2 {
    public static final ProviderWrapperFactory INSTANCE = new ProviderWrapperFactory();

    private ProviderWrapperFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Builds a new y4.d_2 per call, from what it.e returns.
        return new y4.d_2(it.e(j_2.class));
    }
}
