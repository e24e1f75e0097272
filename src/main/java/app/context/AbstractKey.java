/*
 * Key for context elements that matches either itself or the root key it derives from. A
 * caller-supplied function narrows a generic element to the subtype.
 */
package app.context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey implements CoroutineContext.ContextKey {

    private final Function1 safeCast;
    private final CoroutineContext.ContextKey topKey;

    public AbstractKey(
            CoroutineContext.ContextKey baseKey,
            Function1 safeCast
    ) {
        super();

        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");

        this.safeCast = safeCast;
        // Chains collapse to the root: if B is built on base A and C on B, both store A, because
        // an AbstractKey base contributes its own topKey.
        this.topKey = baseKey instanceof AbstractKey
                ? ((AbstractKey)baseKey).topKey
                : baseKey;
    }

    public final boolean matches(CoroutineContext.ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Both comparisons are by reference.
        return key == this || topKey == key;
    }

    public final CoroutineContext.ContextElement tryCast(CoroutineContext.ContextElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Returns whatever safeCast yields, cast to an element, so a null from safeCast comes back
        // as null.
        return (CoroutineContext.ContextElement) this.safeCast.invoke(element);
    }
}
