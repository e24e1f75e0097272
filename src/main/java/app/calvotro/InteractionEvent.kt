package app.calvotro

import kotlin.time.Duration

/** What the link with the server reports while it runs. */
sealed class InteractionEvent {
    data class Data(val code: Int, val group: Int, val partition: Int, val zone: Int, val time: Long) : InteractionEvent()

    data class Timeout(val timeout: Duration) : InteractionEvent()

    data class State(val state: Int) : InteractionEvent()
}
