/*
 * Supplies the default for the composition local in StateHolder, returning null when no value is
 * provided.
 */
package shared.state;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.Set;

final class StateInitializer extends Lambda implements Function0 {
    public static final StateInitializer INSTANCE = new StateInitializer();

    StateInitializer() {
        super(0);
    }

    // No default value
    @Override
    public final Set invoke() {
        return null;
    }
}
