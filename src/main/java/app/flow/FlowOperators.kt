/*
 * Adds a transform operator to a kotlinx Flow that runs action on each value and then emits that
 * same value downstream.
 */
package app.flow

fun <T> kotlinx.coroutines.flow.Flow<T>.transform(action: suspend (T) -> Unit): kotlinx.coroutines.flow.Flow<T> {
    val source = this
    return object : kotlinx.coroutines.flow.Flow<T> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
            source.collect { value ->
                action(value)
                collector.emit(value)
            }
        }
    }
}
