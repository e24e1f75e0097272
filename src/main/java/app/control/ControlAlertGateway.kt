/*
 * Wraps a ControlAlert so callers can forward alert actions to it, read its countdown status, and
 * observe its alert states translated into MainStateButtonAlert values.
 */
package app.control

import alert.AlertState
import alert.ControlAlert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.vpn.ui.MainStateButtonAlert
import status.StatusFlow

class ControlAlertGateway(
    private val controlAlert: ControlAlert
) {
    fun applyStrategy(strategy: ControlAlert.Strategy, source: String) {
        controlAlert.onAlertAction(strategy, source)
    }

    fun getStatus(): StatusFlow {
        return controlAlert.countdownState
    }

    fun asFlow(): Flow<MainStateButtonAlert> {
        // Each emitted AlertState becomes one button alert: DeliveredAlert keeps its silent flag
        // and AlertError keeps its seconds.
        return controlAlert.state.map { alertState ->
            when (alertState) {
                AlertState.NotConnected -> MainStateButtonAlert.NotConnected
                is AlertState.DeliveredAlert -> MainStateButtonAlert.Alert(alertState.silent)
                is AlertState.AlertError -> MainStateButtonAlert.Error(alertState.seconds)
            }
        }
    }
}
