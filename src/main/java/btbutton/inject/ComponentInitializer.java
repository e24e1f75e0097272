/*
 * Initializer passed to the lazy in ComponentHolder; invoke builds a new empty holder, and the
 * lazy keeps the first result.
 */
package btbutton.inject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentInitializer extends Lambda implements Function0 {
    public static final ComponentInitializer INSTANCE = new ComponentInitializer();

    ComponentInitializer() {
        super(0);
    }

    @Override
    public final ComponentHolder invoke() {
        return new ComponentHolder(null);
    }
}
