package components;

import y4.j_2;

/**
 * Stateless, so the shared INSTANCE can be reused.
 */
public final class EventStreamFactory implements D3.h_2 {
    public static final EventStreamFactory INSTANCE = new EventStreamFactory();

    private EventStreamFactory() {
    }

    @Override
    public final Object a(D3.e_2 it) {
        // Ignores its argument; every call returns a new j_2.
        return new j_2();
    }
}
