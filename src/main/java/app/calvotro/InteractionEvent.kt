/*
 * A sealed class, so a when over Data, Timeout and State is exhaustive without an else branch.
 */
package app.calvotro

import kotlin.time.Duration

/** What the link with the server reports while it runs. */
sealed class InteractionEvent {
    data class Data(val payload: Payload.DataPayload) : InteractionEvent()

    data class Timeout(val timeout: Duration) : InteractionEvent()

    data class State(val state: Int) : InteractionEvent()
}
