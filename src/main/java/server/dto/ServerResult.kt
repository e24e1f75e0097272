/*
 * Idle, Connected and Stopped are singletons; only Error carries data, a message that may be null.
 */
package server.dto

/** The server link status shown on the connection settings screen. */
sealed class ServerResult {
  object Idle : ServerResult()
  object Connected : ServerResult()
  object Stopped : ServerResult()
  data class Error(val message: String?) : ServerResult()
}
