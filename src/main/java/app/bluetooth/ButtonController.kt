/*
 * Holds the callbacks of a BLE button client and turns GATT reads and notifications into battery,
 * press, signal and device-info reports. Reads from the standard Generic Access, Device
 * Information and Battery services fill a DeviceInfo cache, which is pushed to the device-info
 * callback on connect or on request. Connection changes are forwarded at once, and a polling
 * coroutine on the main thread re-sends the last state every five seconds. stop clears the cache
 * and state, cancels jobs and sends empty values, and listeners stay set, so the instance can be
 * reused.
 */
package app.bluetooth

import app.button.BatteryLevelHandler
import app.button.ButtonEventHandler
import app.button.ConnectionState
import app.button.DeviceInfo
import app.button.SignalInfo
import app.callback.BatteryReportData
import app.callback.BleListener
import app.callback.DeviceInfoCallback
import app.callback.ErrorCallback
import app.callback.PressCallback
import app.callback.RssiCallback
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import quanovik.multiplatform.library.PlatformLog

class ButtonController(autoStart: Boolean) {
    /**
     * Listeners stay null until their setters run, and every report uses a safe call, so events
     * that arrive earlier are dropped.
     */
    private var rssiCallback: RssiCallback? = null
    private var batteryReport: BatteryLevelHandler? = null
    private var connectCallback: BleListener? = null
    private var deviceInfoCallback: DeviceInfoCallback? = null
    private var errorCallback: ErrorCallback? = null
    private var pressListener: ButtonEventHandler? = null
    /**
     * Intervals in milliseconds, stored by the setters and returned by the getters; the polling
     * loop waits its own fixed 5000 ms.
     */
    private var pollIntervalMs: Long = 5000
    private var batteryIntervalMs: Long = 30000
    private var deviceIntervalMs: Long = 10000

    private var reconnectJob: Job? = null
    private var writeJob: Job? = null
    private var pollJob: Job? = null

    private val exceptionHandler = CoroutineErrorHandler()
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and uncaught exceptions in
     * launched coroutines go to the logging handler.
     */
    private val scope = CoroutineScope(Dispatchers.Main + exceptionHandler + SupervisorJob())

    init {
        // With autoStart the loop runs from construction but stays silent until a connection state
        // is recorded.
        if (autoStart)
            startPolling()
    }

    /**
     * The cache is reset before the empty reports go out, so a later sendCache also reports an
     * empty DeviceInfo. Clearing connectState keeps a restarted loop from re-announcing a stale
     * state.
     */
    fun stop(){
        pollJob?.cancel()
        cache = DeviceInfo()
        reconnectJob?.cancel()
        writeJob?.cancel()
        PlatformLog.log("BtButtonPlatform", "job stop")
        deviceInfoCallback?.let { it.onDeviceInfo(DeviceInfo()) }
        rssiCallback?.let { it.onRssi(SignalInfo(0)) }
        batteryReport?.handleLevel(0)
        connectState=null
        PlatformLog.log("BtButtonPlatform", "callback send empty")
    }
    fun disconnect() {
        // stop has already sent the empty values, so DISCONNECT reaches the connect callback last.
        stop()
        connectCallback?.onStateChanged(ConnectionState.DISCONNECT)
    }

    fun getBatteryInterval() = batteryIntervalMs

    fun getPollInterval() = pollIntervalMs

    /**
     * Filled piece by piece by characteristic reads and by setBatteryLevel, and replaced with a
     * new instance only by stop.
     */
    var cache = DeviceInfo()
        private set

    fun sendCache(){
        deviceInfoCallback?.let { it.onDeviceInfo(cache) }
    }

    /**
     * Reports only when nothing is cached or the value differs from the cached dbm, so -60 sent
     * twice reports once. The cache is updated after the callback runs.
     */
    fun setBatteryLevel(new: Int) {
        if(cache.rssiData==null||new!= cache.rssiData!!.dbm) {
            SignalInfo(new).also { info ->
                rssiCallback?.let { it.onRssi(info) }
                cache.rssiData = info
            }
        }
    }

    fun onCharacteristicChanged(
        characteristicUuid: String,
        characteristicValue: ByteArray,
    ) {
        when (characteristicUuid) {
            "00002a19-0000-1000-8000-00805f9b34fb" -> {
                // Notified levels go to the battery handler without being cached, and an empty
                // payload gives null and is skipped.
                val level = bytesToInt(characteristicValue)
                if (level != null)
                    batteryReport?.handleLevel(level)
            }

            "62150003-4202-93ae-eb11-164fe4e131a1" -> {
                // Payload size selects the message kind, and sizes other than 1 and 4 are ignored.
                when (characteristicValue.size) {
                    (4) -> {
                        when {
                            characteristicValue.contentEquals(
                                byteArrayOf()
                            ) -> {
                                // success password verification
                                PlatformLog.log("BtButtonPlatform", "verify password succeeded")
                            }

                            characteristicValue.contentEquals(
                                byteArrayOf()
                            ) -> {
                                // failure password verification
                                PlatformLog.log("BtButtonPlatform", "verify password failed")
                            }

                            characteristicValue.contentEquals(
                                byteArrayOf()
                            ) -> {
                                // success password change
                                PlatformLog.log("BtButtonPlatform", "change password succeeded")
                            }

                            characteristicValue.contentEquals(
                                byteArrayOf()
                            ) -> {
                                // failure password change
                                PlatformLog.log("BtButtonPlatform", "change password failed")
                            }
                        }
                    }

                    (1) -> {
                        // Single-byte values map 0 to UP, 1 to DOWN and any other value, such as
                        // 2, to UNKNOWN.
                        when (characteristicValue[0].toInt()) {
                            (0) -> {
                                pressListener?.handleEvent(ButtonEventHandler.ButtonEvent.UP)
                            }

                            (1) -> {
                                pressListener?.handleEvent(ButtonEventHandler.ButtonEvent.DOWN)
                            }

                            else -> {
                                pressListener?.handleEvent(ButtonEventHandler.ButtonEvent.UNKNOWN)
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other characteristic is only logged, with its bytes decoded as UTF-8 text.
                PlatformLog.log(
                    "BtButtonPlatform",
                    "COMMON :: onCharacteristicChanged[" +
                            "$characteristicUuid" +
                            "] = " + characteristicValue.decodeToString(),
                )
            }
        }
    }


    fun onCharacteristicRead(
        serviceUuid: String,
        characteristicUuid: String,
        value: ByteArray,
    ) {
        // Matches the service first, then the characteristic. An unmatched service is logged, and
        // so is an unmatched characteristic in the first two services, while unmatched
        // characteristics in the Battery and custom services are dropped silently.
        when (serviceUuid) {
            "00001800-0000-1000-8000-00805f9b34fb" -> when (characteristicUuid) {
                "" -> {
                    value.decodeToString().also {
                        cache.setName(it)
                        PlatformLog.log("BtButtonPlatform", "onCharacteristicRead: name = $it")
                    }
                }

                else -> logUnknownCharacteristic(serviceUuid, characteristicUuid)
            }

            "0000180a-0000-1000-8000-00805f9b34fb" -> when (characteristicUuid) {
                "" -> {
                    value.decodeToString().also {
                        cache.setManufacturerName(it)
                        PlatformLog.log("BtButtonPlatform", "onCharacteristicRead: manufacturerName = $it")
                    }
                }

                "" -> {
                    value.decodeToString().also {
                        cache.firmwareRevision = it
                        PlatformLog.log("BtButtonPlatform", "onCharacteristicRead: firmware = $it")
                    }
                }

                else -> logUnknownCharacteristic(serviceUuid, characteristicUuid)
            }

            "0000180f-0000-1000-8000-00805f9b34fb" -> when (characteristicUuid) {
                "00002a19-0000-1000-8000-00805f9b34fb" -> {
                    // Unlike a notification, a read level is also stored in the cache, so later
                    // device-info pushes carry it.
                    bytesToInt(value)?.let {
                        PlatformLog.log("BtButtonPlatform", "read battery, level = $it")
                        cache.batteryLevel = it
                        batteryReport?.handleLevel(it)
                    }
                }
            }

            "62150001-4202-93ae-eb11-164fe4e131a1" -> when (characteristicUuid) {
                "" -> {
                    PlatformLog.log("BtButtonPlatform", "onCharacteristicRead: alert")
                }
            }

            else -> logUnknownCharacteristic(serviceUuid, characteristicUuid)
        }
    }
    /**
     * Set by onConnectionStateChanged and re-sent by the polling loop; notifyState leaves it
     * unchanged, and stop resets it to null.
     */
    private var connectState:ConnectionState? = null
    fun notifyState(state: ConnectionState){
        // The cache goes out before the state, so a listener sees the device info first.
        deviceInfoCallback?.also { it.onDeviceInfo(cache) }
        connectCallback?.also { it.onStateChanged(state) }
    }

    fun onConnectionStateChanged(stateConnect: ConnectionState) {
        connectCallback?.also { it.onStateChanged(stateConnect) }
        // Recorded after forwarding, and the next poll pass sends the same state again within five
        // seconds.
        connectState = stateConnect
        when(stateConnect){
            ConnectionState.CONNECT->{
                cache.rssiData?.let { setBatteryLevel(it.dbm) }
                // On connect the cache is pushed, so the listener gets whatever was read before
                // the link came up.
                deviceInfoCallback?.also { it.onDeviceInfo(cache) }
            }else->{
            }
        }
    }

    fun onError(error: Exception){
        PlatformLog.log("BtButtonPlatform", error.toString())
        // Logged first, so the error is recorded even with no error callback set.
        errorCallback?.onError(error)
    }

    /**
     * Builds a little-endian integer with byte 0 lowest: [0x64] gives 100 and [0x01, 0x02] gives 1
     * or (2 shl 8) = 513. Null or empty input gives null, and callers then skip the report.
     */
    fun bytesToInt(bytes: ByteArray?): Int? {
        return if (bytes != null&&bytes.isNotEmpty()) {
            bytes.foldIndexed(0) { index, value, byte ->
                value or (byte.toInt() shl (8*index))
            }
        }else{
            null
        }
    }

    /**
     * With the default argument the current interval is kept, 30000 ms unless set before.
     */
    fun setBatteryReport(batteryReport: BatteryReportData, interval: Long = this.batteryIntervalMs) {
        this.batteryReport = BatteryLevelHandler(batteryReport)
        this.batteryIntervalMs = interval
    }


    fun setConnectCallback(connect: BleListener) {
        this.connectCallback = connect
    }
    fun setDeviceInfoCallback(deviceInfo: DeviceInfoCallback) {
        // Keeps the current device-info interval, 10000 ms unless changed.
        setDeviceInfo(deviceInfo, deviceIntervalMs)
    }
    fun setDeviceInfo(deviceInfo: DeviceInfoCallback, interval: Long) {
        deviceInfoCallback = deviceInfo
        deviceIntervalMs = interval
    }
    fun setErrorCallback(errorCallback: ErrorCallback) {
        this.errorCallback = errorCallback
    }
    fun setPressListener(pressButton: PressCallback) {
        pressListener = ButtonEventHandler(pressButton)
    }
    fun setRssiListener(rssiLevel: RssiCallback) {
        // Keeps the current poll interval, 5000 ms unless changed.
        setRssiListenerWithInterval(rssiLevel, pollIntervalMs)
    }

    fun setRssiListenerWithInterval(rssiLevel: RssiCallback, interval: Long) {
        rssiCallback = rssiLevel
        pollIntervalMs = interval
    }

    fun startPolling() {
        // A running loop is reused, so repeated calls never stack loops; once stop cancels it, the
        // next call launches a new one.
        pollJob = pollJob?.takeIf { it.isActive } ?: scope.launch {
            while (isActive) {
                delay(5000)
                // Nothing is sent before a state is recorded or after stop clears it.
                connectState?.let {
                    connectCallback?.onStateChanged(it)
                    PlatformLog.log("CONNECT", "lastState = $it")
                }
            }
        }
    }

    private fun logUnknownCharacteristic(serviceUuid: String, characteristicUuid: String) {
        PlatformLog.log("BtButtonPlatform", "unknownCharacteristicRead: serviceUuid = $serviceUuid, characteristicUuid = $characteristicUuid")
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so the scope routes failures of launched
     * coroutines here. It prints and logs the throwable, and the scope's other coroutines keep
     * running.
     */
    private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            PlatformLog.log("BtButtonPlatform", "exception = $Unit")
            PlatformLog.log("BtButtonPlatform", "exception2 = ${exception}")
        }
    }


}
