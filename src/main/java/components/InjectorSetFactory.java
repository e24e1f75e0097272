package components;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class InjectorSetFactory implements D3.h_2 {
    public static final InjectorSetFactory INSTANCE = new InjectorSetFactory();

    private InjectorSetFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Builds a new x4.c_2 per call, from what it.c returns.
        return new x4.c_2(it.c(x4.c_2.a_2.class));
    }
}
