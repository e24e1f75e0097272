/*
 * Besides timeout, version and channels it carries timeoutForFirstSend, uid and encryptKey; each
 * Channel pairs a host with a port.
 */
package app.model.result

/** What a successful web login hands on: the event timeout, the server version and the socket channels. */
data class AuthorizationResult(
    val timeout: Long,
    val timeoutForFirstSend: Long,
    val serverVer: String?,
    val uid: Int,
    val encryptKey: String,
    val channels: List<Channel>,
) {
    data class Channel(val host: String, val port: Int)
}
