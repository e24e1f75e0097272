/*
 * Holds at most one Location, the latest one added, behind a mutex so that coroutines calling it
 * concurrently do not interleave. drain hands over that item and empties the buffer. clear and
 * drain both reset callback.
 */
package app.queue

import geo.Location2 as Location
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.Pair

class ItemBuffer {

    private val items = mutableListOf<Location>()
    private var callback: Pair<*, *>? = null

    private var mutex = Mutex()

    suspend fun addItem(item: Location): Boolean {
        mutex.withLock {
            // keep only the newest item
            if (items.size > 0) {
                items.clear()
            }
            return items.add(item)
        }
    }

    suspend fun clear() {
        mutex.withLock {
            items.clear()
            callback = null
        }
    }

    suspend fun drain(): List<Location> {
        mutex.withLock {
            callback = null

            return if (items.isNotEmpty()) {
                // The copy stays intact after the clear below; an empty buffer yields an empty
                // list.
                val list = ArrayList(items)
                items.clear()
                list
            } else listOf()
        }
    }
}
