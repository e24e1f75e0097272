/*
 * Close reasons with their wire codes. code narrows the Int to a byte, so the values 1 and 2 go
 * out unchanged.
 */
package connection

/** Why the device closes its session, as sent to the monitoring server. */
enum class CloseReason(val reason: Int) {
  DEVICE_BEFORE_SHUTDOWN(1),
  FIRST_LAUNCH_AFTER_DEVICE_REBOOT(2);

  /** The reason as the one-byte code of the ITAB user-close message. */
  val code: Byte get() = reason.toByte()
}
