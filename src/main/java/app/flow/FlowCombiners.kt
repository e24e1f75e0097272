/*
 * Builds a single Flow2 out of two or three Flow2 sources. combinePair and combineArray postpone
 * the work until collect, where they hand combineInternal the source array and the provider from
 * getEmptyContext. They then cast the received values by position, apply transform and emit the
 * result. zip passes its arguments to zipInternal.
 */
package app.flow

fun getEmptyContext() = emptyContextProvider

// Array factory for combineInternal that never supplies an array.
private val emptyContextProvider: () -> Nothing? = { null }

fun <T1, T2, R> zip(flow1: Flow2<T1>, flow2: Flow2<T2>, transform: suspend (T1, T2) -> R): Flow2<R> {
    return zipInternal(flow1, flow2, transform)
}

fun <T1, T2, T3, R> combineArray(
    flow1: Flow2<T1>,
    flow2: Flow2<T2>,
    flow3: Flow2<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow2<R> {
    // The order of this array sets the indices the lambda casts: values[0] comes from flow1 and
    // values[2] from flow3.
    val flows = arrayOf<Flow2<*>>(flow1, flow2, flow3)
    return object : Flow2<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            combineInternal(collector, flows, getEmptyContext()) { values ->
                collector.emit(transform(values[0] as T1, values[1] as T2, values[2] as T3))
            }
        }
    }
}

fun <T1, T2, R> combinePair(
    flow1: Flow2<T1>,
    flow2: Flow2<T2>,
    transform: suspend (T1, T2) -> R
): Flow2<R> {
    val flows = arrayOf<Flow2<*>>(flow1, flow2)
    return object : Flow2<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            combineInternal(collector, flows, getEmptyContext()) { values ->
                collector.emit(transform(values[0] as T1, values[1] as T2))
            }
        }
    }
}
