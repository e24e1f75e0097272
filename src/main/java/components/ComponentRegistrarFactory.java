package components;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class ComponentRegistrarFactory implements D3.h_2 {
    public static final ComponentRegistrarFactory INSTANCE = new ComponentRegistrarFactory();

    private ComponentRegistrarFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Pairs the x4.a_2 class with what it.e returns for w4.a_2.
        return new x4.c_2.a_2(x4.a_2.class, it.e(w4.a_2.class));
    }
}
