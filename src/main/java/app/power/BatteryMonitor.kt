/*
 * Tracks battery level for a tab server while battery control is enabled. It publishes a
 * BatteryIndicator state, pushes level settings to the server and raises low or restoration
 * alerts. updateBatteryStatus acts as the gate: it runs at construction, on server SettingChanged
 * events and on control_battery_use preference changes, and it starts the battery collector once
 * or tears it down. The collector classifies each event against the 25 and 75 thresholds.
 * batteryNotLow arms the restoration alert: it is cleared once a restoration is logged and set
 * again when the level drops below 75.
 */
package app.power

import app.indicator.BatteryIndicator
import app.battery2.BatteryEvent
import app.battery2.BatterySource
import app.battery2.ChargeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import device.settings.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import events.AlertSink
import events.ChangeEvent
import app.server.ServerRepository

class BatteryMonitor(
    private val serverRepository: ServerRepository,
    private val batteryManager: BatterySource,
    private val preferenceManager: ServerSettings,
    private val notificationRepository: AlertSink
) {
    /**
     * Guards against launching observeNotifications twice, and tells the turn-off branch whether
     * there is anything to cancel.
     */
    private var started = false
    private var chargeJob: Job? = null
    /**
     * Level last pushed to the server, used as the reference for the 10-point step above 25 and
     * the 5-point step below 25.
     */
    private var lastLevel = 0
    private val monitorScope = CoroutineScope(Dispatchers.Default)
    /**
     * Kept apart from monitorScope so that cancelChildren at turn-off stops the collector and the
     * send job but not the init collectors.
     */
    private val chargeScope = CoroutineScope(Dispatchers.Default)
    /**
     * Cached value, refreshed only when a control_battery_use preference event arrives.
     */
    private var controlBatteryUse = preferenceManager.controlBatteryUse
    private var batteryNotLow = true

    private val batteryStateMutable = MutableStateFlow<BatteryIndicator>(BatteryIndicator.Mode.OFF)
    val batteryState: StateFlow<BatteryIndicator> = batteryStateMutable.asStateFlow()

    init {
        monitorScope.launch {
            serverRepository.connectionStatus.collect { event ->
                if (event is ChangeEvent.SettingChanged) updateBatteryStatus()
            }
        }
        
        monitorScope.launch {
            preferenceManager.events.collect { key ->
                if (key == "control_battery_use") {
                    controlBatteryUse = preferenceManager.controlBatteryUse
                    updateBatteryStatus()
                }
            }
        }
        // Passing false sets the initial state without raising an alert and without calling
        // refreshLevel.
        updateBatteryStatus(false)
    }

    private fun restartLevelJob(level: Int) {
        // Cancelling before relaunching leaves at most one send job referenced, for the newest
        // level.
        chargeJob?.cancel()
        chargeJob = chargeScope.launch { serverRepository.sendSettings(level, 25, 75, controlBatteryUse) }
    }

    private fun refreshLevel() {
        // Reads the level directly instead of from the flow; only the control-off path calls this.
        restartLevelJob(batteryManager.getValue())
    }

    private fun logLowBattery(level: Int) {
        notificationRepository.showBatteryNotification(AlertSink.BatteryLevel.LOW, level, preferenceManager.isBatteryNotificationTorch)
    }

    private fun logRestoration(level: Int) {
        notificationRepository.showBatteryNotification(AlertSink.BatteryLevel.RESTORATION, level, preferenceManager.isBatteryNotificationTorch)
    }

    // Levels at or below 25 count as low, 75 and above as restored.
    private fun observeNotifications() {
        // Branch order matters: the exact 75-while-charging and 25-while-discharging cases are
        // tested before the range branches.
        chargeScope.launch {
            batteryManager.flow.collect { event ->
                val level = event.level
                val source = event.state

                when {
                    // Reaching exactly 75 while charging always pushes the level and logs a
                    // restoration, bypassing the 10-point step.
                    source == ChargeState.CHARGING && level == 75 -> {
                        batteryStateMutable.value = BatteryIndicator.Normal(level)
                        lastLevel = level
                        restartLevelJob(level)
                        if (batteryNotLow) batteryNotLow = false
                        logRestoration(level)
                    }
                    source == ChargeState.DISCHARGING && level == 25 -> {
                        batteryStateMutable.value = BatteryIndicator.Low(level)
                        lastLevel = level
                        restartLevelJob(level)
                        logLowBattery(level)
                    }
                    level > 25 -> {
                        batteryStateMutable.value = BatteryIndicator.Normal(level)
                        // At 100 the send and alert happen once, because lastLevel then equals 100
                        // until the level changes.
                        if (level == 100) {
                            if (lastLevel != level) {
                                lastLevel = level
                                restartLevelJob(level)
                                logRestoration(level)
                            }
                        } else {
                            // With lastLevel 40, a reading of 49 is skipped, while 50 or 30
                            // triggers a send.
                            if (level <= lastLevel - 10 || level >= lastLevel + 10) {
                                lastLevel = level
                                restartLevelJob(level)
                            }
                            // Hysteresis: a restoration alert fires only once per climb to 75 or
                            // above while charging, and is rearmed by falling below 75.
                            if (source == ChargeState.CHARGING) {
                                if (level >= 75) {
                                    if (batteryNotLow) {
                                        batteryNotLow = false
                                        logRestoration(level)
                                    }
                                } else {
                                    if (!batteryNotLow) batteryNotLow = true
                                }
                            } else if (source == ChargeState.DISCHARGING) {
                                if (level < 75 && !batteryNotLow) batteryNotLow = true
                            }
                        }
                    }
                    level < 25 -> {
                        batteryStateMutable.value = BatteryIndicator.Low(level)
                        // With lastLevel 20, a reading of 16 is skipped and 15 sends; the low
                        // alert fires only while discharging.
                        if (level <= lastLevel - 5 || level >= lastLevel + 5) {
                            lastLevel = level
                            restartLevelJob(level)
                            if (!batteryNotLow) batteryNotLow = true
                            if (source == ChargeState.DISCHARGING) logLowBattery(level)
                        }
                    }
                    // Reached when the level is exactly 25 but not discharging. It shows low and
                    // sends the level, but raises no alert.
                    level == 25 -> {
                        batteryStateMutable.value = BatteryIndicator.Low(level)
                        lastLevel = level
                        restartLevelJob(level)
                        if (!batteryNotLow) batteryNotLow = true
                    }
                }
            }
        }
    }

    private fun updateBatteryStatus(log: Boolean = true) {
        // Monitoring runs only while both conditions hold; otherwise a running monitor is shut
        // down and the state is set to OFF.
        if (serverRepository.isTabServer() && controlBatteryUse) {
            if (!started) {
                started = true
                observeNotifications()
                val currentLevel = batteryManager.getValue()
                lastLevel = currentLevel
                restartLevelJob(currentLevel)

                // A first reading of 25 or less arms restoration, 75 or more disarms it, and 26 to
                // 74 leaves batteryNotLow unchanged.
                if (currentLevel <= 25) {
                    batteryStateMutable.value = BatteryIndicator.Low(currentLevel)
                    if (log) logLowBattery(currentLevel)
                    batteryNotLow = true
                } else {
                    batteryStateMutable.value = BatteryIndicator.Normal(currentLevel)
                    if (currentLevel >= 75) {
                        if (log) logRestoration(currentLevel)
                        batteryNotLow = false
                    }
                }
            }
        } else if (started) {
            chargeScope.coroutineContext.cancelChildren()
            batteryStateMutable.value = BatteryIndicator.Mode.OFF
            started = false
        }

        // When this is a tab server but control is off, each logged call still pushes the current
        // level once.
        if (log && serverRepository.isTabServer() && !controlBatteryUse) {
            refreshLevel()
        }
    }
}
