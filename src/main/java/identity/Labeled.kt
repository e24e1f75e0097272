/*
 * Both values are nullable, so callers must allow for a missing name or version.
 */
package identity

/** The application's name (title) and version (description), as reported to the server. */
interface Labeled {
    fun getTitle(): String?
    fun getDescription(): String?
}
