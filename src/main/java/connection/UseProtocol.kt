/*
 * Selects which socket protocol the client speaks.
 */
package connection

/** The socket protocol to the monitoring server: IKTC over UDP, with link control, or ITAB. */
enum class UseProtocol {
  IKTC,
  ITAB,
}
