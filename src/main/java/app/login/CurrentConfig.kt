/*
 * host and isEnabled sit on the base, so code can read them without checking the mode.
 */
package app.login

/** The stored connection settings as the form shows them: web (URL, login, password) or socket (host, port, uid, key). */
sealed class CurrentConfig {
    abstract val host: String
    abstract val isEnabled: Boolean

    data class Web(
        override val host: String,
        val login: String,
        val password: String,
        override val isEnabled: Boolean
    ) : CurrentConfig()

    /**
     * port and uid are nullable, so an unset number stays distinct from zero.
     */
    data class Cs(
        override val host: String,
        val port: Int?,
        val uid: Int?,
        val key: String,
        override val isEnabled: Boolean
    ) : CurrentConfig()
}
