package shared.state;

import T.T_2;
import T.r;

/**
 * Holds a single process-wide value, created once by StateInitializer.
 */
public abstract class StateHolder {
    private static final T_2 state = r.d(StateInitializer.INSTANCE);

    public static final T_2 getState() {
        return state;
    }
}
