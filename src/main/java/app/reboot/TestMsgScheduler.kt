/*
 * Keeps a repeating connection check running while the repository reports a tab server and the
 * configured period passes validation, and stops it otherwise. schedule() makes that decision and
 * runs at construction, on each SettingChanged from connectionStatus, and when the period setting
 * changes. The listeners live in scope and the loop lives in sendScope, so cancelling the loop
 * leaves the listeners running. The loop reads the shared period field on every pass, so a new
 * value applies after the current delay.
 */
package app.reboot

import events.ChangeEvent
import logging.AppLogger
import app.server.ServerRepository
import device.settings.ServerSettings
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

class TestMsgScheduler(
    private val preferenceManager: ServerSettings,
    private val serverRepository: ServerRepository,
) {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    // Kept apart from scope so cancelChildren here stops only the loop and the scope stays usable
    // for the next launch.
    private val sendScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private var period: Duration =
        preferenceManager.sendingTestMsgPeriod.toDuration(DurationUnit.MINUTES)

    init {
        scope.launch {
            serverRepository.connectionStatus
                .filterIsInstance<ChangeEvent.SettingChanged>()
                .collect {
                    schedule()
                }
        }

        scope.launch {
            preferenceManager.events.collect { key ->
                if (key == "sending_test_msg_period") {
                    period = preferenceManager.sendingTestMsgPeriod
                        .toDuration(DurationUnit.MINUTES)
                    AppLogger.log("TestMsg::change period new: $period минут")
                    schedule()
                }
            }
        }
        schedule()
    }

    private fun cancelSending() {
        sendScope.coroutineContext.cancelChildren()
    }

    private fun isPeriodValid(): Boolean = 
        ServerSettings.ValueChecks.isValidDuration(period)

    private fun startSendingLoop() {
        // Cancelling first keeps at most one loop running when schedule() fires repeatedly.
        cancelSending()

        sendScope.launch {
            while (isActive) {
                AppLogger.log("TestMsg::start process send")
                try {
                    serverRepository.checkConnection()
                    AppLogger.log("TestMsg::sendTestingMsg() complete")
                } catch (e: CancellationException) {
                    AppLogger.log("TestMsg::cancel sendTestingMsg()")
                    // Rethrowing lets the cancellation finish, so the loop ends instead of going
                    // round again.
                    throw e
                }

                AppLogger.log("TestMsg::delay before next send: $period...")
                // Waits 600 ms less than the period; for example, 5 minutes gives 300000 − 600 =
                // 299400 ms.
                delay(period.inWholeMilliseconds - 600)
            }
        }
    }

    private fun schedule() {
        if (!serverRepository.isTabServer() || !isPeriodValid()) {
            cancelSending()
            return
        }
        startSendingLoop()
    }

    private companion object
}
