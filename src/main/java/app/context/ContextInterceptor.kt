package app.context

/**
 * Marks a [context element][CoroutineContext.ContextElement] that intercepts coroutine continuations.
 */
public interface ContinuationInterceptor : CoroutineContext.ContextElement {
    /**
     * The key that defines *the* context interceptor.
     */
    companion object Key : CoroutineContext.ContextKey

    /**
     * Returns a wrapper [Continuation] over the original [continuation].
     */
    fun <T> interceptContinuation(continuation: Continuation): Continuation

    /**
     * Invoked for the cached continuation in case it is released without being resumed.
     */
    fun releaseInterceptedContinuation(continuation: Continuation)

    /**
     * A polymorphic key matches only when isSubKey accepts this element's key and tryCast yields
     * an element. Any other key matches only the companion Key.
     */
    override operator fun get(key: CoroutineContext.ContextKey): CoroutineContext.ContextElement? =
        if (key is AbstractKey) {
            if (key.matches(getKey()))
                key.tryCast(this) as? CoroutineContext.ContextElement
            else
                null
        } else {
            if (Key === key) this else null
        }

    /**
     * Mirrors get, so any key that finds this element also removes it.
     */
    override fun minusKey(key: CoroutineContext.ContextKey): CoroutineContext {
        return if (key is AbstractKey) {
            if (key.matches(getKey()) && key.tryCast(this) != null) EmptyCoroutineContext.INSTANCE else this
        } else {
            if (Key === key) (EmptyCoroutineContext.INSTANCE as CoroutineContext) else this
        }
    }
}
