/*
 * Stores a coroutine context as a left-nested chain: each CombinedContext holds one element plus
 * the rest, and the innermost left is a single element. Lookups walk from the outermost element
 * inward, fold visits elements innermost first, and equality compares contents in any order.
 */
package app.context

import java.io.Serializable

/**
 * A finite [CoroutineContext] of an element and the rest of the context.
 */
class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.ContextElement
) : CoroutineContext, Serializable {

    /**
     * Walks the other chain and checks that each of its elements is present here; the final cast
     * relies on the innermost left being an element.
     */
    private fun containsAll(combinedContext: CombinedContext): Boolean {
        var context: CombinedContext = combinedContext
        while (true) {
            if (!contains(context.element)) return false
            val next = context.left
            if (next is CombinedContext) context = next
            else return contains(next as CoroutineContext.ContextElement)
        }
    }

    /**
     * Returns `true` if this context holds the given [element] under its key.
     */
    private fun contains(element: CoroutineContext.ContextElement): Boolean {
        return get(element.getKey()) == element
    }

    /**
     * Returns the element with the specified [key] in this context or `null`.
     */
    public override fun get(key: CoroutineContext.ContextKey): CoroutineContext.ContextElement? {
        var cur = this
        while (true) {
            val element = cur.element[key]
            if (element != null) return element
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    /**
     * Folds left first, so for [A, B] the operation sees A and then B.
     */
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.ContextElement) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    public override fun minusKey(key: CoroutineContext.ContextKey): CoroutineContext {
        // Note: this function is recursive
        element[key]?.let { return left }
        // Returning this when nothing below changed avoids rebuilding the chain; if only the
        // element remains, it is returned on its own rather than wrapped.
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext.INSTANCE -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because a combined context holds at least two elements; for ((A, B), C) the
        // loop steps once and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext
                && other.size() == size() && other.containsAll(this)
    }

    /**
     * Adds up every element's hash, so the result does not depend on order, which matches equals.
     */
    public override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    public override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
