/*
 * Callers pass each alert action with a Strategy and a source label. They then read the outcome
 * either as a current value or as a CommonFlow, while sent alerts are reported on the separate
 * countdown flow.
 */
package alert

import common.flow.CommonFlow

/**
 * The alert button: takes alert actions from the main screen, the widget, the volume keys and the
 * BLE button, and exposes the alert state and the countdown signals.
 */
interface ControlAlert {
    val isAlertActive: Boolean

    /** When the current alert was sent, or null without one. */
    val startTime: Long?

    val state: CommonFlow<AlertState>

    val alertState: AlertState

    val countdownState: CommonFlow<CountdownSignal>

    /** [sourceAction] names where the action came from (the screen, the widget, a button). */
    fun onAlertAction(usedStrategy: Strategy, sourceAction: String)

    enum class Strategy {
        /** Sends at once; a second action cancels the alert. */
        DEFAULT,

        /** Counts down first; a second action cancels the countdown or the alert. */
        USE_COUNTDOWN,

        /** Sends at once; a second action leaves an active alert on. */
        NOT_DISABLE_IF_ALERT_ACTION
    }

    /** The strategy under the name the volume-key service uses. */
    object Type {
        @JvmField
        val NOT_DISABLE_IF_ALERT_ACTION = Strategy.NOT_DISABLE_IF_ALERT_ACTION
    }

    /** The strategy under the name the BLE button's callback uses. */
    object AlertAction {
        @JvmField
        val NOT_DISABLE_IF_ALERT_ACTION = Strategy.NOT_DISABLE_IF_ALERT_ACTION
    }
}
