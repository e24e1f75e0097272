package components;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class StaticAccessFactory implements D3.h_2 {
    public static final StaticAccessFactory INSTANCE = new StaticAccessFactory();

    private StaticAccessFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Unlike the other factories, this constructs nothing and returns y4.a_2.a().
        return y4.a_2.a();
    }
}
