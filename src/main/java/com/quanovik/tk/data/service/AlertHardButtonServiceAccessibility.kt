/*
 * Turns a long press of both volume buttons held together into an alert. onKeyEvent tracks which
 * volume key is held and when the first one went down. If the other key follows within 500 ms,
 * startTimer schedules a job that vibrates after 3 seconds and then calls
 * controlAlert.onAlertAction, and any key release cancels that job through stopTimer. Two flags,
 * kept current by flows collected in onCreate, decide whether presses are tracked at all. Key
 * events are never consumed, so the volume still changes as usual.
 */
package com.quanovik.tk.data.service

import alert.ControlAlert
import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import app.di.AppComponentHolder
import events.ChangeEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.server.ServerRepository
import device.settings.DeviceSettings

class AlertHardButtonServiceAccessibility : AccessibilityService() {

    @Inject
    lateinit var controlAlert: ControlAlert

    @Inject
    lateinit var serverRepository: ServerRepository

    @Inject
    lateinit var preferenceManager: DeviceSettings

    /**
     * Pending 3-second alert job; null when no press is in progress or after a key release.
     */
    private var timerJob: Job? = null

    @get:SuppressLint("ServiceCast")
    private val vibrator by lazy { (applicationContext.getSystemService(VIBRATOR_SERVICE) as Vibrator) }

    /**
     * Main-thread scope for the timer and the settings collectors; cancelling it in onDestroy also
     * drops any pending alert.
     */
    private val scope = MainScope()
    /**
     * Held state of each volume key, set on ACTION_DOWN and cleared on ACTION_UP.
     */
    private var volumeUpHeld = false
    private var volumeDownHeld = false

    /**
     * Wall-clock time of the down event of a key pressed while the other key was not held.
     */
    private var firstPressTime = 0L
    /**
     * Key tracking starts only if at least one of these two flags is true.
     */
    private var localAlertEnabled = false
    private var serverAlertEnabled = false

    init {
        // Injection runs in the constructor, before onCreate, so the injected fields already hold
        // values when the next two lines read the flags.
        AppComponentHolder.Companion.appComponent.injectAccessibilityService(this)
        localAlertEnabled = preferenceManager.isHardwareButtonSendAlert()
        serverAlertEnabled = serverRepository.isTabServer()
    }

    // Both volume keys count as pressed together only if the second one follows within 500 ms.
    private fun isDoublePress(): Boolean {
        // For example, a first key at 10000 ms and a second at 10400 ms give 400, which counts as
        // a double press. At 10600 ms the 600 ms gap fails, and no timer starts until both keys
        // are released and pressed again, because firstPressTime is only reset while the other key
        // is up.
        val difference: Long = System.currentTimeMillis() - firstPressTime
        Log.d("AlertAcSrv", "checkDtFirstButtonPush diff: $difference")
        return (difference <= 500)
    }

    // Sends the alert once both keys have been held for 3 seconds; releasing a key cancels it.
    private fun startTimer() {
        Log.d("AlertAcSrv", "startTimer")
        // Cancelling the old job first keeps at most one alert pending.
        timerJob?.cancel()
        timerJob = scope.launch {
            delay(3000)
            Log.d("AlertAcSrv", "actionAlertButton")
            // VibrationEffect exists from API 26; older versions use the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        100,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(100)
            }

            controlAlert.onAlertAction(
                usedStrategy = ControlAlert.Type.NOT_DISABLE_IF_ALERT_ACTION,
                sourceAction = "Боковые клавиши громкости"
            )
        }
    }

    private fun stopTimer() {
        Log.d("AlertAcSrv", "stopTimer job cancelled=${timerJob?.isCancelled}")
        // Runs on every key release, so lifting either key before the 3 seconds pass cancels the
        // alert; cancelling a job that has already finished has no effect.
        timerJob?.cancel()
        timerJob = null
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}
    override fun onInterrupt() {
        Log.d("AlertAcSrv", "onInterrupt")
    }

    override fun onCreate() {
        super.onCreate()

        // Re-reads the server flag each time the connection status flow reports a settings change.
        scope.launch {
            serverRepository.connectionStatus
                .filter { it is ChangeEvent.SettingChanged }
                .collect {
                    serverAlertEnabled = serverRepository.isTabServer()
                }
        }
        // Updates the local flag only when the changed setting key is the hardware-button one.
        scope.launch {
            preferenceManager.getNotificationSettings()
                .filter { it == "use_hardware_button_send_alert" }
                .map { preferenceManager.isHardwareButtonSendAlert() }
                .onStart {
                    preferenceManager.isHardwareButtonSendAlert()
                }
                .collect {
                    localAlertEnabled = it
                }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        Log.d("AlertAcSrv", "onDestroy")
        super.onDestroy()
    }

    override fun onKeyEvent(event: KeyEvent?): Boolean {
        val eventKey: KeyEvent = event ?: return false
        if (eventKey.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && eventKey.keyCode != KeyEvent.KEYCODE_VOLUME_UP) return false
        if (eventKey.action != KeyEvent.ACTION_DOWN && eventKey.action != KeyEvent.ACTION_UP) return false

        // While either key is held, the event is still processed even if both flags are off, so a
        // release always clears the held state and cancels the timer.
        if (!volumeUpHeld && !volumeDownHeld && !localAlertEnabled && !serverAlertEnabled) return false

        Log.d("AlertAcSrv", "onKeyEvent: $eventKey")
        try {
            if (eventKey.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                when (eventKey.action) {
                    KeyEvent.ACTION_DOWN -> {
                        this.volumeUpHeld = true
                        if (!this.volumeDownHeld) {
                            // Opens the 500 ms window for the other key.
                            firstPressTime = System.currentTimeMillis()
                        } else {
                            // Second key down: the timer starts only inside the window, otherwise
                            // nothing happens.
                            if (isDoublePress()) {
                                startTimer()
                            }
                        }
                    }

                    KeyEvent.ACTION_UP -> {
                        this.volumeUpHeld = false
                        stopTimer()
                    }

                    else -> throw IllegalStateException()
                }
            }

            if (eventKey.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                when (eventKey.action) {
                    KeyEvent.ACTION_DOWN -> {
                        this.volumeDownHeld = true
                        if (!this.volumeUpHeld) {
                            firstPressTime = System.currentTimeMillis()
                        } else {
                            if (isDoublePress()) {
                                startTimer()
                            }
                        }
                    }

                    KeyEvent.ACTION_UP -> {
                        this.volumeDownHeld = false
                        stopTimer()
                    }

                    else -> throw IllegalStateException()
                }
            }
        } catch (_: Exception) { }
        // Returning false leaves the event unconsumed, so the system still handles the volume
        // change; exceptions from the branches above are dropped.
        return false
    }
}
