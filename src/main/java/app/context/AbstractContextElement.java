/*
 * Base for coroutine context elements. It stores the element's key and routes combining, folding,
 * key removal and lookup to the shared ContextElement default implementations, with this element
 * as the receiver. A subclass supplies the key and any state of its own.
 */
package app.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContext.ContextElement {

    private final CoroutineContext.ContextKey key;

    /**
     * A null key fails the parameter check at construction, so getKey never returns null.
     */
    public AbstractContextElement(CoroutineContext.ContextKey key) {
        super();

        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    // CoroutineContext#plus()
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.ContextElement.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.ContextKey getKey() {
        return this.key;
    }

    // CoroutineContext#fold()
    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineContext.ContextElement.DefaultImpls.fold(this, initial, operation);
    }

    // CoroutineContext#minusKey()
    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey key) {
        return CoroutineContext.ContextElement.DefaultImpls.minusKey(this, key);
    }

    // CoroutineContext#get()
    @Override
    public CoroutineContext.ContextElement get(CoroutineContext.ContextKey key) {
        return CoroutineContext.ContextElement.DefaultImpls.get(this, key);
    }
}
