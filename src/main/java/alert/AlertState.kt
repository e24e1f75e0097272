/*
 * Only DeliveredAlert counts as active, so during a countdown (AlertError with seconds left)
 * isActive() returns false.
 */
package alert

sealed class AlertState {
    /** No alert: ready for the next action. */
    data object NotConnected : AlertState()

    /** The countdown before an alert is sent, with the seconds left. */
    data class AlertError(val seconds: Int) : AlertState()

    /** An alert being sent, or, when silent, sent and kept on until the next action. */
    data class DeliveredAlert(val silent: Boolean) : AlertState()

    fun isActive(): Boolean = this is DeliveredAlert
}
