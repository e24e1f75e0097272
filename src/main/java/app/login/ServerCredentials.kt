/*
 * Both variants hold two strings; the socket uid is text here, whereas CurrentConfig.Cs holds it
 * as Int?.
 */
package app.login

/** The credentials of the connection form. */
sealed class ServerCredentials {
    data class CsCredentials(val deviceUid: String, val deviceKey: String) : ServerCredentials()
    data class WebCredentials(val login: String, val password: String) : ServerCredentials()
}
