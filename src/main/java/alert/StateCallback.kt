/*
 * A single suspending action, so callers can pass it as a lambda.
 */
package alert

/** Sends the alert to the monitoring server; the core graph passes it to AlertController. */
fun interface StateCallback {
    suspend fun write()
}
