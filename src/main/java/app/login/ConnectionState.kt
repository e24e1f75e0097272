/*
 * Url carries the address as text; Status carries only whether the connection is on.
 */
package app.login

/** The link shown for a configured server: its web URL, or a plain status. */
sealed class ConnectionState {
    data class Url(val url: String) : ConnectionState()
    data class Status(val enabled: Boolean) : ConnectionState()
}
