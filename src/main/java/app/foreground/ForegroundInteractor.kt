/*
 * Starts or stops a location subscription depending on three things: whether the server repository
 * reports a tab server, whether a caller has asked for background work, and whether any of several
 * control settings or an active alert makes that work useful. The settings flags are read once at
 * construction. When the instance was not started in the foreground, they are then kept current by
 * three flow collectors, each of which recomputes useBackgroundWork. Every recomputation or caller
 * request ends in updateBackgroundWork, which runs under a mutex on a background coroutine and
 * calls start or stop only when the combined condition changes.
 */
package app.foreground

import alert.AlertState
import alert.ControlAlert
import events.ChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import location.LocationSubscription
import logging.AppLogger
import connection.UseProtocol
import app.server.ServerRepository
import device.settings.ServerSettings
import device.settings.DeviceSettings

class ForegroundInteractor(
    private val preferenceManager: DeviceSettings,
    private val controlAlert: ControlAlert,
    private val serverRepository: ServerRepository,
    private val foregroundRepository: LocationSubscription,
    private val startedInForeground: Boolean
) {
    /**
     * The caller's request. Only startBackgroundWorkByIfNeedUse and stopBackgroundWork change it.
     */
    private var needBackgroundWork = false
    /**
     * True between a start() and its matching stop(), so that repeated updates never start or stop
     * the subscription twice in a row.
     */
    private var runningBackgroundWork = false

    /**
     * The OR of the five flags below, or fixed at true when startedInForeground.
     */
    private var useBackgroundWork = false
    private var controlBatteryUse = false
    private var trackerEnabled = false
    private var testMsgPeriod = 0
    private var useControlLink = false
    private var activeAlertButton = false

    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Serialises the launched update jobs so that two of them cannot both see
     * runningBackgroundWork as false and each call start().
     */
    private val workMutex = Mutex()

    init {
        controlBatteryUse = preferenceManager.controlSettings.controlBatteryUse
        trackerEnabled = preferenceManager.controlSettings.isTrackerEnable
        testMsgPeriod = preferenceManager.controlSettings.sendingTestMsgPeriod
        useControlLink = preferenceManager.controlSettings.protocol == UseProtocol.IKTC
        activeAlertButton = controlAlert.alertState.isActive()
        // In foreground mode no collectors are launched, so the flags never change after this
        // point and only needBackgroundWork and the server check decide the outcome.
        if (startedInForeground) {
            useBackgroundWork = true
        } else {
            coroutineScope.launch {
                serverRepository.connectionStatus.collect(ConnectionStateCollector(this@ForegroundInteractor))
            }
            coroutineScope.launch {
                preferenceManager.notificationSettings.collect(SettingKeyCollector(this@ForegroundInteractor))
            }
            coroutineScope.launch {
                controlAlert.state.collect(AlertStateCollector(this@ForegroundInteractor))
            }

            // needBackgroundWork is still false here, so this first pass cannot start the
            // subscription.
            updateUseBackgroundWork()
        }
    }

    /**
     * Returns at once. The flags are read only when the lock is taken, so the job acts on whatever
     * values are current then, not on those at launch time. Example: if need, use and isTabServer
     * are all true and running is false, the job calls start(); a later stopBackgroundWork makes
     * the condition false and the next job calls stop().
     */
    private fun updateBackgroundWork() {
        coroutineScope.launch {
            workMutex.withLock {
                AppLogger.logger.log("ForegroundInteractor :: updateRunningBackgroundWork")
                AppLogger.logger.log("ForegroundInteractor ::   runningBackgroundWork=$runningBackgroundWork")
                AppLogger.logger.log("ForegroundInteractor ::   isUserConnectedToServer=${serverRepository.isTabServer()}")
                AppLogger.logger.log("ForegroundInteractor ::   needBackgroundWork=$needBackgroundWork")
                AppLogger.logger.log("ForegroundInteractor ::   useBackgroundWork=$useBackgroundWork")
                if (serverRepository.isTabServer() && needBackgroundWork && useBackgroundWork) {
                    if (!runningBackgroundWork) {
                        AppLogger.logger.log("ForegroundInteractor ::   start")
                        foregroundRepository.start()
                        runningBackgroundWork = true
                    }
                } else {
                    if (runningBackgroundWork) {
                        AppLogger.logger.log("ForegroundInteractor ::   stop")
                        foregroundRepository.stop()
                        runningBackgroundWork = false
                    }
                }
            }
        }
    }

    private fun updateUseBackgroundWork() {
        AppLogger.logger.log("ForegroundInteractor :: updateUseBackgroundWork")
        AppLogger.logger.log("ForegroundInteractor ::   useControlLink=$useControlLink")
        AppLogger.logger.log("ForegroundInteractor ::   controlBattery=$controlBatteryUse")
        AppLogger.logger.log("ForegroundInteractor ::   tracker=$trackerEnabled")
        AppLogger.logger.log("ForegroundInteractor ::   testMsg=${ServerSettings.ValueChecks.isPositive(testMsgPeriod)}")
        AppLogger.logger.log("ForegroundInteractor ::   activeAlertButton=$activeAlertButton")
        // Example: if only trackerEnabled is true, the result is true. The test period counts only
        // when ValueChecks.isPositive accepts it.
        useBackgroundWork =
            useControlLink || controlBatteryUse || trackerEnabled || ServerSettings.ValueChecks.isPositive(testMsgPeriod) || activeAlertButton
        updateBackgroundWork()
    }

    /**
     * Sets the request but starts nothing unless useBackgroundWork and the tab-server check also
     * hold.
     */
    fun startBackgroundWorkByIfNeedUse() {
        AppLogger.logger.log("ForegroundInteractor :: startBackgroundWorkByIfNeedUse")
        needBackgroundWork = true
        updateBackgroundWork()
    }

    /**
     * Clears the request; the subscription stops only if it is currently running.
     */
    fun stopBackgroundWork() {
        AppLogger.logger.log("ForegroundInteractor :: stopBackgroundWork")
        needBackgroundWork = false
        updateBackgroundWork()
    }

    /**
     * Every connection event ends in a full recomputation, which also re-reads isTabServer inside
     * updateBackgroundWork.
     */
    private class ConnectionStateCollector(
        private val interactor: ForegroundInteractor,
    ) : FlowCollector<ChangeEvent> {
        override suspend fun emit(value: ChangeEvent) {
            // Only SettingChanged events refresh the protocol check. Every event recomputes the flags.
            if (value is ChangeEvent.SettingChanged) {
                interactor.useControlLink =
                    interactor.preferenceManager.controlSettings.protocol == UseProtocol.IKTC
            }
            interactor.updateUseBackgroundWork()
        }
    }

    private class SettingKeyCollector(
        private val interactor: ForegroundInteractor,
    ) : FlowCollector<String> {
        /**
         * Each listed key re-reads its value from controlSettings rather than from the emitted
         * string. Any other key is ignored and triggers no update.
         */
        override suspend fun emit(value: String) {
            when (value) {
                "control_battery_use" -> {
                    interactor.controlBatteryUse =
                        interactor.preferenceManager.controlSettings.controlBatteryUse
                    interactor.updateUseBackgroundWork()
                }

                "sending_test_msg_period" -> {
                    interactor.testMsgPeriod =
                        interactor.preferenceManager.controlSettings.sendingTestMsgPeriod
                    interactor.updateUseBackgroundWork()
                }

                "tracker_enable" -> {
                    interactor.trackerEnabled =
                        interactor.preferenceManager.controlSettings.isTrackerEnable
                    interactor.updateUseBackgroundWork()
                }
            }
        }
    }

    private class AlertStateCollector(
        private val interactor: ForegroundInteractor,
    ) : FlowCollector<AlertState> {
        override suspend fun emit(value: AlertState) {
            // An alert that becomes active is enough on its own to make useBackgroundWork true.
            interactor.activeAlertButton = value.isActive()
            interactor.updateUseBackgroundWork()
        }
    }

}
