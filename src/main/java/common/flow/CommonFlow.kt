/*
 * Wraps a Flow by delegation and adds no behavior; asCommonFlow wraps its receiver.
 */
package common.flow

import kotlinx.coroutines.flow.Flow

/** A Flow under the name the shared code hands to its platform callers. */
class CommonFlow<T>(private val origin: Flow<T>) : Flow<T> by origin

fun <T> Flow<T>.asCommonFlow(): CommonFlow<T> = CommonFlow(this)
