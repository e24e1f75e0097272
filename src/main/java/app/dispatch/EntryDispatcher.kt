/*
 * Dispatches bounds to registered entries. Each entry whose layout exists and is attached gets the
 * session bounds, or its own full size when none are given, mapped through its target.
 */
package app.dispatch

import app.collection.ItemVector
import app.geometry.Bounds
import app.geometry.boundsOf
import app.layout.LayoutHandle
import app.unit.toFloatSize

internal class EntryDispatcher : Dispatcher {
    val entries = ItemVector(arrayOfNulls<DispatchEntry>(16), 0)

    override suspend fun process(session: Bounds?) {
        val handlers = entries
        val size = handlers.size()
        if (size <= 0) return
        val content = handlers.content()
        for (index in 0 until size) {
            val h = content[index] as DispatchEntry
            val layout: LayoutHandle = h.layout() ?: continue
            if (!layout.isAttached()) continue
            // Без заданных границ используется весь размер элемента
            val s = session ?: boundsOf(toFloatSize(layout.size()))
            val response: Bounds = h.target().mapBounds(s, layout)
            // Entries with the standard default target report through their listener. Any other
            // target receives the mapped bounds directly.
            if (h.target() == BoundsTarget.Defaults.standard()) {
                h.listener().onBounds(response)
            } else {
                h.target().show(response)
            }
        }
    }
}
