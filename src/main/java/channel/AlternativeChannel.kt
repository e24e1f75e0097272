/*
 * Serializable model of the login's channel list. Result carries every Item's host and port
 * together with the key and uid.
 */
package channel

import kotlinx.serialization.Serializable

/** Connection data for the socket channels that the web login hands out. */
@Serializable
sealed class AlternativeChannel {
  @Serializable
  data class Item(val host: String, val port: Int)

  @Serializable
  data class Result(val channels: List<Item>, val key: String, val uid: Int) : AlternativeChannel()
}
