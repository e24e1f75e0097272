/*
 * Sealed set of messages the web link emits. Connection changes carry a flag, server requests
 * carry the aid to answer, and Batch carries the login's channel data.
 */
package command

/** What the web link hands on to the rest of the app: link changes and the server's requests. */
sealed class Command {
    /**
     * The server link and the Pult link are reported separately; true means connected.
     */
    data class ServerConnectionChanged(val connected: Boolean) : Command()
    data class PultConnectionChanged(val connected: Boolean) : Command()

    /** The server asks for the current location; [aid] is the request to answer. */
    data class AidLocation(val aid: Int) : Command()

    /** The server asks for the full state; [aid] is the request to answer. */
    data class AidFull(val aid: Int) : Command()

    /** The socket channels, key and uid handed out at login. */
    data class Batch(val items: List<Item>, val ok: String, val id: Int) : Command() {
        data class Item(val name: String, val value: Int)
    }
}
