/*
 * Its single method may return null, so callers must handle a missing version.
 */
package platform

/** Facts about the platform the app runs on, as reported to the server at login. */
interface AppInfo {
    fun getOsVersion(): String?
}
