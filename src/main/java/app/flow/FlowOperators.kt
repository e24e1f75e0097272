package app.flow

fun <T> Flow2<T>.transform(action: suspend (T) -> Unit): Flow2<T> {
    val source = this
    return object : Flow2<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // Runs action on each value before that same value is passed downstream.
            source.collect { value ->
                action(value)
                collector.emit(value)
            }
        }
    }
}
