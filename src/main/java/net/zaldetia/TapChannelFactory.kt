/*
 * Each call returns a new, empty ByteChannel, so no two requests share one.
 */
package net.zaldetia

import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.ByteChannel

/** Makes the channel that a request's body is copied through. */
object TapChannelFactory {
    fun create(request: HttpRequestData): ByteChannel = ByteChannel()
}
