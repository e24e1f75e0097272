/*
 * Defines a coroutine context as a keyed set of elements, where a single element is itself a
 * one-element context. The plus operator merges two contexts into a CombinedContext chain that
 * holds at most one element per key.
 */
package app.context

interface CoroutineContext {
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R
    operator fun get(key: ContextKey): ContextElement?
    fun minusKey(key: ContextKey): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext {
        // Adding the empty context returns this unchanged.
        if (context === EmptyCoroutineContext.INSTANCE) return this

        return context.fold(this) { acc: CoroutineContext, element: ContextElement ->
            // The interceptor element is removed from the accumulated context
            // and then restored as the last element of the combined context
            val minusKey: CoroutineContext = acc.minusKey(element.getKey())
            // If removing the key emptied the accumulator, the new element stands alone.
            if (minusKey === EmptyCoroutineContext.INSTANCE) {
                element
            } else {
                val interceptor = minusKey[ContinuationInterceptor] as ContinuationInterceptor?
                if (interceptor == null)
                    CombinedContext(minusKey, element)
                else {
                    val left = minusKey.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext.INSTANCE)
                        CombinedContext(element, interceptor)
                    else
                        CombinedContext(CombinedContext(left, element), interceptor)
                }
            }
        }
    }

    interface ContextElement : CoroutineContext {
        fun getKey(): ContextKey

        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R {
            return operation(initial, this)
        }

        override fun get(key: ContextKey): ContextElement? {
            return if (getKey() == key) this else null
        }

        /**
         * Removing an element's own key leaves the empty context.
         */
        override fun minusKey(key: ContextKey): CoroutineContext {
            return  if (getKey() == key) EmptyCoroutineContext.INSTANCE else this
        }
    }

    interface ContextKey
}
