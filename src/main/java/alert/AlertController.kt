/*
 * Runs a small alert state machine. onAlertAction picks the next AlertState from the current state
 * and the strategy, and handleState publishes it through setStateIfChanged, then starts or cancels
 * coroutine jobs to match. A non-silent DeliveredAlert starts a job that writes through
 * senderAlert, shows the delivered notification and emits SUCCESS on the countdown channel. After
 * that it returns to NotConnected for a STATIC connection type, or otherwise settles in a silent
 * DeliveredAlert. AlertError runs a per-second countdown that ends in a non-silent delivery, and
 * NotConnected cancels both jobs.
 */
package alert

import common.flow.CommonFlow
import common.flow.EventChannel
import common.flow.asCommonFlow
import connection.ConnectionType
import device.settings.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import events.AlertSink
import time.nowMillis

internal class AlertController(
    private val preferenceManager: ServerSettings,
    private val notificationRepository: AlertSink,
    private val senderAlert: StateCallback
) : ControlAlert {

    /**
     * Becomes true for any DeliveredAlert, silent or not, and is only updated in
     * setStateIfChanged.
     */
    override var isAlertActive: Boolean = false
        private set

    /**
     * Set when a non-silent delivery starts and cleared by clearAlertJob, so a silent
     * DeliveredAlert keeps the earlier start time.
     */
    private var alertStartTime: Long? = null
    override val startTime: Long? get() = alertStartTime

    private var alertJob: Job? = null
    private var countdownJob: Job? = null

    /**
     * With a SupervisorJob, a failing alert or countdown job does not cancel the scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val _state = MutableStateFlow<AlertState>(AlertState.NotConnected)

    override val state: CommonFlow<AlertState> = _state.asStateFlow().asCommonFlow()

    override val alertState: AlertState get() = _state.value

    private val _countdownState = EventChannel<CountdownSignal>()

    override val countdownState: CommonFlow<CountdownSignal> get() = _countdownState.flow.asCommonFlow()

    override fun onAlertAction(
        usedStrategy: ControlAlert.Strategy,
        sourceAction: String
    ) {
        // Example transitions: NotConnected with USE_COUNTDOWN gives AlertError(3); any action
        // during AlertError goes back to NotConnected; a DeliveredAlert under
        // NOT_DISABLE_IF_ALERT_ACTION stays as it is.
        when (val currentState = alertState) {
            AlertState.NotConnected -> {
                val nextState = when (usedStrategy) {
                    ControlAlert.Strategy.DEFAULT,
                    ControlAlert.Strategy.NOT_DISABLE_IF_ALERT_ACTION -> AlertState.DeliveredAlert(silent = false)

                    ControlAlert.Strategy.USE_COUNTDOWN -> AlertState.AlertError(3)
                }
                handleState(nextState)
            }

            is AlertState.AlertError -> {
                handleState(AlertState.NotConnected)
            }

            is AlertState.DeliveredAlert -> {
                when (usedStrategy) {
                    ControlAlert.Strategy.NOT_DISABLE_IF_ALERT_ACTION -> {}
                    ControlAlert.Strategy.DEFAULT,
                    ControlAlert.Strategy.USE_COUNTDOWN -> handleState(AlertState.NotConnected)
                }
            }
        }
    }

    private fun clearAlertJob() {
        alertStartTime = null
        alertJob?.cancel()
    }

    /**
     * Returning false when the new state equals the current one lets handleState skip a duplicate
     * state without restarting its jobs.
     */
    private fun setStateIfChanged(newState: AlertState): Boolean {
        if (_state.value == newState) return false
        _state.value = newState
        isAlertActive = newState is AlertState.DeliveredAlert
        return true
    }

    private fun handleState(newState: AlertState) {
        if (!setStateIfChanged(newState)) return
        when (newState) {
            is AlertState.DeliveredAlert -> {
                // A silent delivery only publishes the state; nothing is sent and startTime is not
                // reset.
                if (newState.silent) return

                // A running countdown is stopped so it cannot start a second delivery on top of
                // this one.
                countdownJob?.cancel()
                alertStartTime = nowMillis()
                // Any earlier delivery job is cancelled before the reference is replaced, so only
                // one send sequence runs at a time.
                alertJob?.cancel()

                alertJob = scope.launch {
                    senderAlert.write()
                    // The delivered notification is shown one second after sending.
                    delay(1000)
                    notificationRepository.showAlarmDelivered()
                    _countdownState.send(CountdownSignal.SUCCESS)
                    // Under STATIC, the start time is cleared and the alert ends; for any other
                    // type, the silent DeliveredAlert keeps isAlertActive true without sending
                    // again.
                    when {
                        preferenceManager.type == ConnectionType.STATIC -> {
                            clearAlertJob()
                            handleState(AlertState.NotConnected)
                        }
                        else -> handleState(AlertState.DeliveredAlert(silent = true))
                    }

                }
            }

            is AlertState.AlertError -> {
                // Each tick lowers the value only while the state is still a countdown, so a
                // cancelled countdown is not reinstated. Example: seconds = 3 emits
                // AlertError(2), AlertError(1), then DeliveredAlert.
                if (countdownJob == null || !countdownJob!!.isActive) {
                    // A new countdown starts only when none is active, so a repeated AlertError
                    // does not run two timers.
                    countdownJob = scope.launch {
                        var remainingTime = newState.seconds
                        repeat(newState.seconds) {
                            delay(1000)
                            remainingTime--
                            if (remainingTime > 0) {
                                val current = _state.value
                                if (current is AlertState.AlertError) {
                                    // compareAndSet writes nothing if the state changed between
                                    // the read and the write, so that newer state is kept.
                                    _state.compareAndSet(current, AlertState.AlertError(remainingTime))
                                }
                            }
                        }
                        // Delivery happens only if the state is still a countdown, so a
                        // NotConnected reached in the meantime wins.
                        if (_state.value is AlertState.AlertError) handleState(
                            AlertState.DeliveredAlert(false)
                        )
                    }
                }
            }

            // Both jobs are cancelled and the start time is cleared.
            AlertState.NotConnected -> {
                countdownJob?.cancel()
                clearAlertJob()
            }
        }
    }
}
