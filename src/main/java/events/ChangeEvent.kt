/*
 * A sealed hierarchy, so a when over ChangeEvent can cover every case without an else branch.
 * Changed carries no data, while the two server requests carry the id their answer must quote, and
 * data classes make events with equal fields compare equal.
 */
package events

/** What the server link reports to the rest of the app, through ServerRepository.connectionStatus. */
sealed class ChangeEvent {
    /** The user connected, disconnected or replaced the server setting. */
    data class SettingChanged(val kind: Kind) : ChangeEvent() {
        enum class Kind { CONNECT, DISCONNECT }
    }

    /** The link to the server or to the pult went up or down. */
    data object Changed : ChangeEvent()

    /** The server asks for the current location; [id] is the request to answer. */
    data class LocationFix(val id: Int) : ChangeEvent()

    /** The server asks for the full state; [id] is the request to answer with the alert state. */
    data class StateRequest(val id: Int) : ChangeEvent()
}
