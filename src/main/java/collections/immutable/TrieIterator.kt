/*
 * Iterates forward and backward over the elements of a 32-way trie whose leaves hold the list
 * elements. The path array caches one node per level, from the root at path[0] down to the current
 * leaf at path[depth - 1]. A step therefore re-descends only the levels whose index segment
 * wrapped. reset reuses one instance for another trie, reallocating path only when it is too
 * short.
 */
package collections.immutable

internal class TrieIterator<out T>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var depth: Int
) : ListIteratorBase<T>(index, size) {

    private var path = arrayOfNulls<Any?>(depth)
    private var atEnd = index == size
    init {
        // No element exists at index == size, so the path is built for index - 1, the last
        // element; previous then only clears atEnd.
        val rootShift = if (atEnd) 1 else 0
        path[0] = root
        fillPath(index - rootShift, 1)
    }

    // each trie level takes 5 bits of the index, so a node holds 32 entries
    private fun currentValue(): T {
        @Suppress("UNCHECKED_CAST")
        return (path[depth - 1] as Array<T>)[index and 0x1f]
    }

    private fun fillPath(index: Int, fromLevel: Int) {
        var shift = (depth - fromLevel) * 5
        var level = fromLevel
        while (level < depth) {
            @Suppress("UNCHECKED_CAST")
            path[level] = (path[level - 1] as Array<Any?>)[indexSegment(index, shift)]
            shift -= 5
            level++
        }
    }

    /**
     * level counts the shift covered by the low 5-bit segments equal to mask (0 after next, 31
     * after previous). Only the levels below the first unchanged segment are refilled. For
     * example, with depth 3 and index moving from 31 to 32, level is 5, so only path[2] is
     * reloaded from path[1].
     */
    private fun shiftPath(mask: Int) {
        var level = 0
        while (indexSegment(index, level) == mask) {
            level += 5
        }

        if (level > 0) {
            val levelLimit = depth - 1 - level / 5
            fillPath(index, levelLimit + 1)
        }
    }

    /** Resets this iterator to a new entry point and [depth]. */
    internal fun reset(root: Array<Any?>, index: Int, size: Int, depth: Int) {
        this.index = index
        this.size = size
        this.depth = depth
        if (path.size < depth)
            path = arrayOfNulls<Any?>(depth)
        path[0] = root
        atEnd = index == size
        val rootShift = if (atEnd) 1 else 0
        fillPath(index - rootShift, 1)
    }

    public override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()

        val result = currentValue()
        index++

        if (index == size) {
            atEnd = true
        } else {
            shiftPath(0)
        }

        return result
    }

    public override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()

        index--

        if (atEnd) {
            atEnd = false
        } else {
            shiftPath(31)
        }

        return currentValue()
    }
}
