/*
 * Declared as a fun interface so a lambda, like SettingsStorage's unregistering one, can implement
 * it.
 */
package persistence

/** A storage subscription; cancel stops the callbacks. */
fun interface Subscription {
  fun cancel()
}
