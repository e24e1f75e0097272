package btbutton.inject;

import J8.Function0;
import K8.Lambda;

/**
 * Factory for the lazy holder; it always returns a new, empty ComponentHolder whose component is
 * unset.
 */
final class ComponentInitializer extends Lambda implements Function0 {
    public static final ComponentInitializer INSTANCE = new ComponentInitializer();

    ComponentInitializer() {
        super(0);
    }

    @Override
    public final ComponentHolder s() {
        return new ComponentHolder(null);
    }
}
