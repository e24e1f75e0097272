/*
 * Exposes one static composition local whose default value comes from StateInitializer.
 */
package shared.state;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public abstract class StateHolder {
    private static final ProvidableCompositionLocal state = CompositionLocalKt.staticCompositionLocalOf(StateInitializer.INSTANCE);

    public static final ProvidableCompositionLocal getState() {
        return state;
    }
}
