package net.zaldetia

import app.flags.FeatureFlags
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.*
import kotlinx.coroutines.CoroutineScope
import io.ktor.client.request.HttpRequestData as RequestData

/**
 * Copies everything from [input] into a channel created for the request and returns that channel.
 * Returns [input] itself when tapping is disabled.
 */
fun CoroutineScope.wrapInputChannel(
    input: ByteReadChannel,
    request: RequestData,
): ByteReadChannel {
    if (FeatureFlags.isTapDisabled()) {
        return input
    }

    val channel = TapChannelFactory.create(request)

    // Copying runs in a coroutine of the receiver scope, so this returns at once and the channel
    // fills as input is read.
    writer(channel = channel) {
        try {
            input.copyTo(channel)
        } catch (e: Throwable) {
            // A copy failure cancels input with the same cause.
            input.cancel(e)
        }
    }

    return channel
}

/**
 * Returns a channel created for the request whose content is copied into [output].
 * Returns [output] itself when tapping is disabled.
 */
fun CoroutineScope.wrapOutputChannel(
    output: ByteWriteChannel,
    request: RequestData,
): ByteWriteChannel {
    if (FeatureFlags.isTapDisabled()) {
        return output
    }

    val channel = TapChannelFactory.create(request)

    writer(channel = channel) {
        try {
            channel.copyTo(output)
        } catch (e: Throwable) {
            // A copy failure closes the tap channel with its cause, so its other side sees the
            // error.
            channel.close(e)
        }
    }

    return channel
}
