// Stand-in for moko-mvvm's EventsDispatcher (dev.icerock.moko:mvvm), which no registry here serves
// with JVM/Android classes. Written from this project's callers only (MainFragment,
// MainPreferenceViewModel, app.core.AppComponent): a constructor taking the delivery executor,
// bind(lifecycleOwner, listener) and dispatchEvent { ... }.
package dev.icerock.moko.mvvm.dispatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

/**
 * Carries one-off events from a view model to the screen that listens to it.
 *
 * Events are run on [executor] (the callers pass the main-thread executor). An event dispatched
 * while no listener is bound is kept in order and handed to the next listener as soon as it is
 * bound; nothing is dropped.
 */
class EventsDispatcher<ListenerType : Any>(private val executor: Executor) {

    private val lock = Any()

    /** Events waiting for a listener, oldest first. Guarded by [lock]. */
    private val pending = ArrayDeque<ListenerType.() -> Unit>()

    /** The bound listener, or null while none is bound. Guarded by [lock]. */
    private var listener: ListenerType? = null

    /**
     * Binds [listener] for the life of [lifecycleOwner]: it is attached when the owner is created
     * and detached when the owner is destroyed. Events queued before that are delivered first.
     */
    fun bind(lifecycleOwner: LifecycleOwner, listener: ListenerType) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> attach(listener)
                    Lifecycle.Event.ON_DESTROY -> {
                        detach(listener)
                        source.lifecycle.removeObserver(this)
                    }
                    else -> Unit
                }
            }
        })
    }

    /**
     * Runs [block] on the bound listener through the executor; with no listener bound at that
     * moment the event is queued for the next one.
     */
    fun dispatchEvent(block: ListenerType.() -> Unit) {
        // Always posts through the executor, even when called on the main thread. When a listener
        // is bound and the call comes from the main thread, moko's dispatcher runs the event at
        // once instead.
        executor.execute { deliverOrQueue(block) }
    }

    private fun deliverOrQueue(block: ListenerType.() -> Unit) {
        val current = synchronized(lock) {
            val bound = listener
            // Earlier queued events go first, so a new event waits behind them.
            if (bound == null || pending.isNotEmpty()) {
                pending.addLast(block)
                null
            } else {
                bound
            }
        }
        if (current != null) {
            current.block()
        } else {
            executor.execute { drain() }
        }
    }

    private fun attach(newListener: ListenerType) {
        synchronized(lock) { listener = newListener }
        executor.execute { drain() }
    }

    private fun detach(oldListener: ListenerType) {
        synchronized(lock) {
            if (listener === oldListener) listener = null
        }
    }

    /** Hands every queued event, in order, to the bound listener; stops if it is unbound. */
    private fun drain() {
        while (true) {
            val next: Pair<ListenerType, ListenerType.() -> Unit> = synchronized(lock) {
                val bound = listener ?: return
                val event = pending.removeFirstOrNull() ?: return
                bound to event
            }
            next.first.(next.second)()
        }
    }
}
