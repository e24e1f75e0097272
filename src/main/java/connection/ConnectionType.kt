/*
 * Usage type with a stored integer code. toInt and toConnectionType are inverses: STATIC is 0 and
 * is the default, MOBILE is 1, and an unknown code maps to null.
 */
package connection

/** How the device is used: at a fixed place (STATIC) or carried about (MOBILE). */
enum class ConnectionType {
  STATIC,
  MOBILE;

  companion object {
    fun defaultType(): ConnectionType = STATIC
  }
}

/** The stored code of a connection type (setting type_tk). */
fun ConnectionType.toInt(): Int = when (this) {
  ConnectionType.STATIC -> 0
  ConnectionType.MOBILE -> 1
}

/** The type stored under a code, or null for an unknown code. */
fun Int.toConnectionType(): ConnectionType? = when (this) {
  0 -> ConnectionType.STATIC
  1 -> ConnectionType.MOBILE
  else -> null
}
