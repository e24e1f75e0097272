/*
 * Connected and Disconnected are singletons; Error carries a message that may be null.
 */
package server.dto

/** The outcome of connecting to, or disconnecting from, the monitoring server. */
sealed class ConnectionResult {
  object Connected : ConnectionResult()
  object Disconnected : ConnectionResult()
  data class Error(val message: String?) : ConnectionResult()
}
