/*
 * Runs one BLE GATT session as a BluetoothGattCallback. A connected event starts service
 * discovery, and discovery queues a PIN write, two notification enables and reads of every
 * readable characteristic. Each GATT response then moves the queue on by one command. Commands run
 * one at a time through runCommandJob, which repeats the head command up to three times and
 * reconnects if no response cancels it. After the queue first drains, periodic RSSI and battery
 * loops feed more commands into the same queue, and a watchdog restarts a loop whose timestamp
 * goes stale. Callbacks from stale GATT objects are filtered by hash against currentGatt and
 * DfuConnectionManager.lastErrorCode, and disconnect2 is the shared teardown.
 */
package quanovik.multiplatform.library

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import bluetooth.BluetoothCallback
import app.bluetooth.BtStringResources
import app.bluetooth.HciStatusCode
import app.bluetooth.StringResolver
import app.button.ConnectionState
import app.button.SignalInfo
import progress.ProgressInfo
import listener.ProgressListener
import storage.DevicePrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.util.Arrays
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.Queue
import java.util.UUID

/**
 * Android-платформенная часть модуля Bluetooth.
 *
 * Управляет жизненным циклом BLE: подключение, чтение характеристик,
 * отслеживание сигнала и батареи, переподключение.
 */
class BluetoothPlatform(
    private val context: Context,
    private val bluetoothCallback: BluetoothCallback,
    private val bluetoothService: BluetoothLeService
) : BluetoothGattCallback() {

    /**
     * Resolves BtStringResources entries against context; used here only for the service-discovery
     * failure message.
     */
    private val stringResolver = StringResolver(context)

    companion object {
        // Holds the most recently constructed platform; each new instance overwrites it in init,
        // so the companion methods always act on the latest one.
        private var instance: BluetoothPlatform? = null

        /**
         * Текущий экземпляр [BluetoothPlatform], либо `null` до инициализации.
         */
        fun getCurrent(): BluetoothPlatform? = instance

        /**
         * Устанавливает и применяет [ConnectionState] у текущего экземпляра.
         * No-op, если платформа ещё не создана.
         */
        fun dispatchStatus(state: ConnectionState) {
            instance?.status = state
            instance?.applyStatus(state)
        }
    }

    init {
        // Registers this object for getCurrent and dispatchStatus; Kotlin runs initializers in
        // declaration order, so this happens before the scope and state fields below are
        // initialized.
        instance = this
    }

    /**
     * Обработчик непойманных исключений в корутинах [BluetoothPlatform]:
     * логирует исключение и продолжает работу.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        PlatformLog.logTagged(
            "BtButtonPlatform",
            "exception = ${exception.stackTraceToString()}"
        )
        PlatformLog.logTagged(
            "BtButtonPlatform",
            "exception2 = $exception"
        )
    }

    /**
     * SupervisorJob keeps a failing child (tracking, command or reconnect job) from cancelling the
     * scope or its siblings, and the handler logs the failure; IO suits the blocking GATT and
     * preferences calls.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler + SupervisorJob())
    /**
     * Set by onServicesDiscovered or by reconnect; callbacks from any other GATT object are
     * rejected by hash comparison.
     */
    private var currentGatt: BluetoothGatt? = null
    /**
     * Counts read responses in the initial sweep, capped at 8; it only feeds log output.
     */
    private var characteristicCount = 0
    /**
     * Becomes true the first time the queue is empty on a read response. While false, discovery
     * queues reads and read responses count as the initial sweep. disconnect2, resetState and
     * readBatteryCharacteristic set it back to false.
     */
    private var readAllCharacteristic = false
    /**
     * Pending GATT operations as name/action pairs. A concurrent queue is used because tracking
     * coroutines add entries while GATT callback threads and the command job poll them.
     */
    private val commandQueue: Queue<Pair<String, Runnable>> = ConcurrentLinkedQueue()
    /**
     * Cleared by BLUETOOTH_OFF and AIRPLANE_MODE. While false, the next onServicesDiscovered keeps
     * the queued commands instead of clearing them, and then sets it back to true.
     */
    private var commandsReady = true
    /**
     * Failed attempts counted by retryOnError; reconnect waits longer on every fifth. Discovery,
     * the first queue drain and giving up reset it.
     */
    private var retryCount = 0
    /**
     * Time of the last connection error accepted by the 100 ms filter in onConnectionStateChange;
     * null means the next error is accepted and only records its time.
     */
    private var lastRetryTime: Long? = null
    /**
     * Created on each accepted connected event when progressConnect is set; stepped by discovery,
     * notification enables, initial reads and RSSI results.
     */
    private var progressTimer: ProgressInfo? = null
    private var connectTime: Long? = null
    /**
     * Last state applied here. Transitions compare against it, so a notification is shown once per
     * change and not on every repeated callback.
     */
    var status: ConnectionState? = null
        private set
    private var progressConnect: ProgressListener? = null
    private var reconnectJob: Job? = null
    private var trackBatteryJob: Job? = null
    /**
     * Kept from the first successful read of the battery-level UUID; readBatteryCharacteristic
     * prefers it over the value captured by the tracking loop.
     */
    private var batteryCharacteristic: BluetoothGattCharacteristic? = null
    private var trackRssiJob: Job? = null
    /**
     * Watchdog from checkWorkTracking that restarts the RSSI or battery loop when its timestamp is
     * stale.
     */
    private var workTrackingJob: Job? = null

    /**
     * Job executing the head command; runCommandJob replaces it, and GATT responses cancel it to
     * move to the next command.
     */
    private var commandJob: Job? = null
    /**
     * Signal label last put in the notification, so RSSI results refresh the notification only
     * when the label changes.
     */
    private var lastRssiName: String? = null
    /**
     * Start of the latest RSSI loop iteration, like lastBatteryTime for battery. It stays null
     * until that loop first runs, and the watchdog skips a loop whose stamp is null.
     */
    private var lastRssiTime: Long? = null
    private var lastBatteryTime: Long? = null
    /**
     * Refilled during discovery with every characteristic outside the skipped service, readable or
     * not.
     */
    private var characteristicList: MutableList<BluetoothGattCharacteristic> = mutableListOf()

    /**
     * Only enqueues the command; it runs once runCommandJob launches a job that polls it.
     */
    private fun addCommand(commandName: String, command: Runnable) {
        PlatformLog.debug("addCommand [$commandName]")
        commandQueue.add(commandName to command)
    }

    private fun checkWorkTracking() {
        // Only one watchdog runs, so later calls after the first queue drain do nothing while it
        // is active.
        if (workTrackingJob?.isActive != true) {
            workTrackingJob = scope.launch {
                while (isActive) {
                    if (lastRssiTime != null) {
                        // Example: rssiInterval 10 000 ms gives a 40 000 ms limit. A stamp 45 s
                        // old calls trackRssi, which still does nothing if its job is active or
                        // isConnect2 is false.
                        if (System.currentTimeMillis() - lastRssiTime!! > bluetoothCallback.rssiInterval() + 30000) {
                            trackRssi(currentGatt)
                            PlatformLog.debug("checkWorkTracking: run trackRSSI")
                        } else {
                            PlatformLog.debug("checkWorkTracking: trackRSSI work")
                        }
                    }

                    if (lastBatteryTime != null) {
                        if (System.currentTimeMillis() - lastBatteryTime!! > bluetoothCallback.batteryInterval() + 30000) {
                            trackBattery(currentGatt, batteryCharacteristic)
                            PlatformLog.debug("checkWorkTracking: run trackBattery")
                        } else {
                            PlatformLog.debug("checkWorkTracking: trackBattery work")
                        }
                    }

                    PlatformLog.debug("checkWorkTracking: next check in 60 s")
                    // Because the check runs every 60 s, a stalled loop can wait up to its
                    // interval plus 90 s before it is restarted.
                    delay(60000L)
                }
            }
        }
    }

    private fun closeGatt(gatt: BluetoothGatt?) {
        // After closing the given GATT, disconnect2 tears down everything, including currentGatt
        // and the tracking and command jobs, but not reconnectJob. So reconnect can call this from
        // its own coroutine and continue.
        gatt?.close()
        gatt?.disconnect()
        disconnect2()
    }

    private fun enableBatteryNotify(gatt: BluetoothGatt) {
        // Acts only if the looked-up characteristic supports notify. It turns on local delivery,
        // then writes ENABLE_NOTIFICATION_VALUE to its descriptor, and onDescriptorWrite advances
        // the queue. If anything is missing, nothing is written and the command job repeats this
        // three times before reconnecting.
        gatt.getService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"))?.let { battery ->
            battery.getCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"))
                ?.let { bluetoothGattCharacteristic ->
                    if (bluetoothGattCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        gatt.setCharacteristicNotification(
                            bluetoothGattCharacteristic,
                            true
                        )
                        bluetoothGattCharacteristic.getDescriptor(
                            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                        )?.apply {
                            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            gatt.writeDescriptor(this)
                        }
                    }
                }
        }
    }

    private fun enableNotifyButton(gatt: BluetoothGatt) {
        // Same pattern as enableBatteryNotify on the vendor service's notify characteristic; its
        // value changes then arrive in onCharacteristicChanged.
        val bluetoothGattCharacteristic =
            gatt.getService(UUID.fromString("62150001-4202-93ae-eb11-164fe4e131a1"))
                ?.getCharacteristic(UUID.fromString("62150003-4202-93ae-eb11-164fe4e131a1"))

        PlatformLog.debug("enabledNotifyButtonClick: bluetoothGattCharacteristic = $bluetoothGattCharacteristic, properties = ${bluetoothGattCharacteristic?.properties}")

        bluetoothGattCharacteristic?.let {
            if (it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                gatt.setCharacteristicNotification(
                    it,
                    true
                )
                it.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                )?.apply {
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(this)
                }
            }
        }

    }

    /**
     * Acts on only the three adapter-level states and ignores all others. BLUETOOTH_OFF skips the
     * callback and notification when status is already AIRPLANE_MODE. Both off states clear
     * commandsReady.
     */
    private fun applyStatus(connectionState: ConnectionState) {
        when (connectionState) {

            ConnectionState.BLUETOOTH_OFF -> {
                if (status != ConnectionState.AIRPLANE_MODE) {
                    bluetoothCallback.onConnectionState(connectionState)
                    bluetoothService.showNotification(connectionState.description())
                }
                status = ConnectionState.BLUETOOTH_OFF
                commandsReady = false
            }

            ConnectionState.AIRPLANE_MODE -> {
                bluetoothCallback.onConnectionState(connectionState)
                bluetoothService.showNotification(connectionState.description())
                commandsReady = false
                status = ConnectionState.AIRPLANE_MODE
            }

            ConnectionState.BLUETOOTH_ON -> {
                bluetoothCallback.onConnectionState(connectionState)
                bluetoothService.showNotification(connectionState.description())
                // Restarts the RSSI and battery loops; each does nothing unless isConnect2 returns
                // true and its job is not already active.
                trackRssi(currentGatt)
                trackBattery(currentGatt, batteryCharacteristic)
                status = ConnectionState.BLUETOOTH_ON
            }

            else -> {}
        }
    }

    /**
     * Synchronized so that the cancel, check and launch steps do not interleave, since GATT
     * callback threads and tracking coroutines both call this.
     */
    @Synchronized
    private fun runCommandJob(cancelJob: Boolean) {

        // GATT responses pass true. The current command counts as answered, so its retry loop is
        // cancelled and the next command starts.
        if (cancelJob) {
            PlatformLog.debug("jobCommandExecute [active=${commandJob?.isActive}] cancel")
            commandJob?.cancel()
        }

        // With false, as from tracking loops and discovery, an active command is not pre-empted,
        // and new entries wait for a response to advance the queue.
        if (commandJob?.isActive == true) {
            PlatformLog.debug("jobCommandExecute isActive")
            return
        }

        commandJob = scope.launch {
            // With an empty queue the job ends at once, so the next call is free to launch again.
            val command = commandQueue.poll() ?: return@launch
            // Example: with no response, the command runs at 0 s, 5 s and 10 s, and reconnect
            // follows at 15 s. A response normally cancels the job during one of the delays.
            repeat(3) {
                PlatformLog.debug("nextCommand() [${command.first}] :: попытка запроса ${it + 1} из 3")
                command.second.run()
                delay(5.toDuration(DurationUnit.SECONDS))
            }
            // Stops here if the job was cancelled during the last delay, so a late response does
            // not also trigger a reconnect.
            ensureActive()
            reconnect(currentGatt)
        }
    }

    private fun writePin(gatt: BluetoothGatt) {

        val bluetoothGattCharacteristic =
            gatt.getService(UUID.fromString("62150001-4202-93ae-eb11-164fe4e131a1"))
                ?.getCharacteristic(UUID.fromString("62150002-4202-93ae-eb11-164fe4e131a1"))

        PlatformLog.debug("pin: bluetoothGattCharacteristic = $bluetoothGattCharacteristic, properties = ${bluetoothGattCharacteristic?.properties}")

        // When the lookup fails, a standalone characteristic with only the write property is
        // built, so the property check below passes in that case too.
        val fallbackCharacteristic = if (bluetoothGattCharacteristic == null) {
            BluetoothGattCharacteristic(
                UUID.fromString("62150001-4202-93ae-eb11-164fe4e131a1"),
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        } else {
            null
        }

        PlatformLog.debug("pin: characteristic = $fallbackCharacteristic, properties = ${fallbackCharacteristic?.properties}")

        val characteristic = bluetoothGattCharacteristic ?: fallbackCharacteristic

        if (characteristic != null && characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0) {

            PlatformLog.debug("pin write")

            // The value is the small table followed by the large table twice; the write result
            // comes back in onCharacteristicWrite, which advances the queue.
            characteristic.value = ByteTables.getSmallTable() +
                ByteTables.getLargeTable() +
                ByteTables.getLargeTable()

            gatt.writeCharacteristic(
                characteristic
            )
        } else {
            // Nothing is sent here and no response follows, so the command job repeats this before
            // reconnecting.
            PlatformLog.debug("pin not write")
        }
    }

    private fun reconnect(gatt: BluetoothGatt?) {
        // Only one reconnect can be pending; calls made while it runs are dropped.
        if (reconnectJob?.isActive != true) {
            reconnectJob = scope.launch {
                PlatformLog.logTagged("BtButtonPlatform", "RE_CONNECT")
                // Tears down the passed GATT and all session state first, which sets status to
                // DISCONNECT and empties the queue.
                closeGatt(gatt)
                var delayTime = 10000L
                // Example: retryCount 5 or 10 waits 30 s; 0, 1 or 7 waits 10 s.
                if (retryCount > 0 && retryCount % 5 == 0) {
                    delayTime = 30000L
                    PlatformLog.debug("delay = 30s")
                } else {
                    PlatformLog.debug("delay = 10s")
                }
                delay(delayTime)
                // The new GATT's hash becomes the accepted one, so hash checks in the callbacks
                // reject older GATT objects; a null result stores 0.
                currentGatt = bluetoothService.connectGatt()
                DfuConnectionManager.lastErrorCode = currentGatt?.hashCode() ?: 0
                PlatformLog.debug("reConnect set Platform.CURRENT_GATT_HASH_CODE = ${currentGatt?.hashCode() ?: 0}")
            }
        }
    }

    private fun retryOnError(gatt: BluetoothGatt?) {

        // Giving up is possible only with an empty saved MAC; with a saved MAC every error leads
        // to another reconnect.
        val deviceAddress = DevicePrefs(context).getMac()

        if (deviceAddress.isEmpty()) {
            bluetoothCallback.onError(
                ConnectingError(
                    "Не удалось подключиться к Приток-ВТК-01. Повторная попытка..."
                )
            )
        }

        // The count is raised before the check, so without a saved MAC the third failure (count 3)
        // ends retrying while the first two reconnect.
        retryCount++

        PlatformLog.logTagged(
            "retry133or257",
            "retry133or257: inc = $retryCount, gatt_hash = ${gatt?.hashCode() ?: 0}, this_hash = ${this.hashCode()}"
        )

        bluetoothService.refreshGattCache()

        if (retryCount >= 3 && deviceAddress.isEmpty()) {
            bluetoothCallback.onConnectionState(ConnectionState.DISCONNECT)
            bluetoothCallback.onError(
                ConnectError("Не удалось подключиться к устройству")
            )

            currentGatt?.let {
                closeGatt(currentGatt)
                PlatformLog.logTagged(
                    "retry133or257",
                    "retry133or257 disconnect(this.currentGatt (${currentGatt?.hashCode() ?: 0}))"
                )
            }
            gatt?.let {
                closeGatt(gatt)
                PlatformLog.logTagged(
                    "retry133or257",
                    "retry133or257 disconnect(gatt (${gatt.hashCode()}))"
                )
            }
            // Both GATTs are already torn down above. These lines stop a pending reconnect and
            // hand the disconnect to the service, and then clear lastRetryTime and retryCount so
            // the next attempt starts from zero.
            cancelReconnect()
            bluetoothService.setNoCheckConnect(true)
            bluetoothService.disconnect()

            lastRetryTime = null
            PlatformLog.debug("297")

            resetRetry()
            PlatformLog.logTagged("BtButtonGC", "retry133or257 disconnect(gatt)")

        } else {
            reconnect(gatt)
        }
    }

    /**
     * The status parameter is the GATT code and shadows the property, hence this.status. Branch
     * order matters: the specific codes must precede the catch-all STATE_DISCONNECTED branch. A
     * connected event with a non-success code matches nothing.
     */
    private fun handleConnectionChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        when {
            status == 8 && newState == BluetoothProfile.STATE_DISCONNECTED -> {
                PlatformLog.debug("Потеря связи (8 -> 0)")
                if (this.status != ConnectionState.CONNECTION) {
                    bluetoothCallback.onConnectionState(ConnectionState.CONNECTION)
                    bluetoothService.showNotification(
                        ConnectionState.SIGNAL_LOST.description() + ", повторное подключение..."
                    )
                }
                reconnect(gatt)
                this.status = ConnectionState.CONNECTION
            }

            status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED -> {
                PlatformLog.debug("Подключена (0 -> 2)")
                if (this.status != ConnectionState.CONNECT) {
                    bluetoothCallback.onConnectionState(ConnectionState.CONNECT)
                    val signalName = bluetoothCallback
                        .deviceInfo()
                        .signal()
                        ?.label() ?: "неизв."
                    val batteryLevel = "${
                        bluetoothCallback
                            .deviceInfo()
                            .batteryLevel()
                    }%"
                    // The text is built before this.status becomes CONNECT, so it shows the
                    // previous state's description, or the fallback when none is set. A battery
                    // level of 0 is shown as unknown.
                    bluetoothService.showNotification(
                        "Приток-ВТК-01 ${
                            this.status?.description()?.lowercase() ?: "подключение..."
                        }\n" +
                            "Cигнал: $signalName; " +
                            "Заряд: ${if (batteryLevel == "0%") "неизв." else batteryLevel}"
                    )
                }
                this.status = ConnectionState.CONNECT
            }

            // A clean disconnect is ignored while Bluetooth is off or in airplane mode; otherwise
            // it reconnects currentGatt rather than the callback's gatt.
            status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_DISCONNECTED -> {
                if (this.status == ConnectionState.AIRPLANE_MODE || this.status == ConnectionState.BLUETOOTH_OFF) {
                    return
                }
                PlatformLog.debug("setStatus: ConnectState.DISCONNECT ${gatt?.hashCode() ?: 0}, currentGatt = $currentGatt")
                PlatformLog.debug("Отключение (0 -> 0)")
                reconnect(currentGatt)
            }

            // A disconnect with this code does not reconnect; the service is asked to disconnect
            // instead.
            status == 19 && newState == BluetoothProfile.STATE_DISCONNECTED -> {
                PlatformLog.debug("Устройство отключилось (19 -> 0)")
                if (this.status != ConnectionState.DISCONNECT_BY_DEVICE) {
                    bluetoothCallback.onConnectionState(ConnectionState.DISCONNECT_BY_DEVICE)
                    bluetoothService.showNotification(ConnectionState.DISCONNECT_BY_DEVICE.description())
                }
                this.status = ConnectionState.DISCONNECT_BY_DEVICE
                bluetoothService.disconnect()
            }

            status == HciStatusCode.BLE_HCI_INSTANT_PASSED.code() && newState == BluetoothProfile.STATE_DISCONNECTED -> {
                PlatformLog.debug("ошибка стека (40 -> 0)")
                if (this.status != ConnectionState.CONNECTION) {
                    bluetoothCallback.onConnectionState(ConnectionState.CONNECTION)
                    bluetoothService.showNotification(
                        ConnectionState.SIGNAL_LOST.description() + ", повторное подключение..."
                    )
                }
                reconnect(gatt)
                this.status = ConnectionState.CONNECTION
            }

            // Any other disconnect code is treated like signal loss: state CONNECTION plus a
            // reconnect of the callback's gatt.
            newState == BluetoothProfile.STATE_DISCONNECTED -> {
                PlatformLog.debug("неизвестный статус (${status} -> 0)")
                if (this.status != ConnectionState.CONNECTION) {
                    bluetoothCallback.onConnectionState(ConnectionState.CONNECTION)
                    bluetoothService.showNotification(
                        ConnectionState.SIGNAL_LOST.description() + ", повторное подключение..."
                    )
                }
                reconnect(gatt)
                this.status = ConnectionState.CONNECTION
            }
        }
    }

    /**
     * The loop keeps the gatt and characteristic passed at launch; a newer GATT is only used once
     * this job ends and trackBattery runs again.
     */
    private fun trackBattery(
        gatt: BluetoothGatt?,
        batteryCharacteristic: BluetoothGattCharacteristic?
    ) {

        // The connection is checked once, at start. The loop keeps queueing reads until
        // disconnect2 cancels it.
        if (isConnect2()) {
            if (trackBatteryJob?.isActive != true) {
                trackBatteryJob = scope.launch {
                    while (isActive) {
                        addCommand("onCharacteristicRead: batteryCharacteristic") {
                            readBatteryCharacteristic(batteryCharacteristic, gatt)
                        }
                        // A pending command is not pre-empted, so this read waits its turn in the
                        // queue.
                        runCommandJob(false)
                        // Stamped on each iteration for the watchdog in checkWorkTracking.
                        lastBatteryTime = System.currentTimeMillis()
                        delay(bluetoothCallback.batteryInterval())
                    }
                }
            }
        }
    }

    private fun readBatteryCharacteristic(
        batteryCharacteristic: BluetoothGattCharacteristic?,
        gatt: BluetoothGatt?
    ) {
        // The stored field wins over the captured argument, so a characteristic found after the
        // loop started is still used.
        val batteryChar = this.batteryCharacteristic ?: batteryCharacteristic
        if (batteryChar == null) {
            PlatformLog.logTagged(
                "BtButtonPlatform",
                "onCharacteristicRead: batteryCharacteristic = null"
            )
            // Without a battery characteristic, a fresh discovery starts with the flags reset.
            // onServicesDiscovered then queues the reads again, and the next drain repeats onReady
            // and the tracking start.
            if (isConnect2()) {
                PlatformLog.debug("onCharacteristicRead: discoverServices")
                val gattToDiscover = gatt ?: currentGatt
                readAllCharacteristic = false
                characteristicCount = 0
                gattToDiscover?.discoverServices()
            }
        } else {
            // With a null gatt nothing is read and no response comes, so the command job repeats
            // and then reconnects.
            gatt?.readCharacteristic(batteryChar)
        }
    }

    private fun trackRssi(gatt: BluetoothGatt?) {

        if (isConnect2()) {
            if (trackRssiJob?.isActive != true) {
                trackRssiJob = scope.launch {
                    while (isActive) {
                        addCommand("readRemoteRssi") {
                            readRemoteRssi(gatt)
                        }
                        // Same scheduling as trackBattery: queued behind pending commands, stamped
                        // for the watchdog and repeated every rssiInterval.
                        runCommandJob(false)
                        lastRssiTime = System.currentTimeMillis()
                        delay(bluetoothCallback.rssiInterval())
                    }
                }
            }
        }
    }

    private fun readRemoteRssi(gatt: BluetoothGatt?) {
        // The result arrives in onReadRemoteRssi, which advances the queue only while isConnect2
        // returns true.
        gatt?.readRemoteRssi()
    }

    /**
     * Полный сброс состояния платформы и закрытие текущего GATT-подключения.
     */
    fun disconnect2() {
        PlatformLog.logTagged("BtButtonPlatform", "DISCONNECT START")
        bluetoothService.cancelConnectionCheck()
        currentGatt?.close()
        currentGatt?.disconnect()
        currentGatt = null
        commandQueue.clear()
        batteryCharacteristic = null
        characteristicCount = 0
        readAllCharacteristic = false
        status = ConnectionState.DISCONNECT
        trackRssiJob?.cancel()
        trackBatteryJob?.cancel()
        workTrackingJob?.cancel()
        // The queue is cleared again after the jobs are cancelled, which drops commands a tracking
        // loop added between the first clear and its cancellation; reconnectJob and retryCount are
        // left as they are.
        commandJob?.cancel()
        commandQueue.clear()
        PlatformLog.logTagged("BtButtonPlatform", "DISCONNECT DONE")
    }

    /**
     * Обнуляет локальные флаги чтения характеристик и отменяет [commandJob].
     */
    fun resetState() {
        // Queued commands stay; the next onServicesDiscovered decides whether to clear them.
        readAllCharacteristic = false
        characteristicCount = 0
        commandJob?.cancel()
    }

    /**
     * Возвращает `true`, если по GATT подключено сохранённое или текущее
     * устройство, и передаёт результат в [BluetoothLeService] и [bluetoothCallback].
     */
    fun isConnect2(): Boolean {
        // Matches connected GATT devices against the saved MAC (skipped when empty) or
        // DfuConnectionManager.currentMac; the last match wins.
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        val connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)

        var lastDevice: BluetoothDevice? = null

        val mac = DevicePrefs(context).getMac()

        for (device in connectedDevices) {
            if ((mac.isNotEmpty() && mac == device.address) || DfuConnectionManager.currentMac == device.address) {
                lastDevice = device
            }
        }

        val connection = lastDevice != null

        // Every call reports CONNECT or CONNECTION to bluetoothCallback and updates
        // BluetoothLeService, so callers that only need the answer also emit a state.
        if (connection) {
            BluetoothLeService.setConnected(true)
            BluetoothLeService.setStateConnected(mac, true)
            bluetoothCallback.onConnectionState(ConnectionState.CONNECT)
            PlatformLog.debug("isConnect(), connectedDevices: lastDevice = $lastDevice")
        } else {
            BluetoothLeService.setConnected(false)
            BluetoothLeService.setStateConnected(mac, false)
            bluetoothCallback.onConnectionState(ConnectionState.CONNECTION)
            PlatformLog.debug("isConnect(), connectedDevices: no connect")
        }

        // Returns the service flag set just above, not the local result.
        return BluetoothLeService.isConnected
    }

    fun cancelReconnect() {
        reconnectJob?.cancel()
    }

    fun resetRetry() {
        PlatformLog.debug("this.retry133or257 = $retryCount")
        retryCount = 0
        PlatformLog.debug("reset this.retry133or257 = $retryCount")
    }

    fun setConnectionState(connectionState: ConnectionState) {
        bluetoothCallback.onConnectionState(connectionState)
    }

    fun reportError(exception: Exception) {
        bluetoothCallback.onError(exception)
    }

    fun setConnectTime(connectTime: Long) {
        this.connectTime = connectTime
    }

    fun setProgressConnect(progressListener: ProgressListener) {
        this.progressConnect = progressListener
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        // Drops notifications from a GATT object other than currentGatt and disconnects that
        // object.
        if (currentGatt != null && currentGatt.hashCode() != (gatt?.hashCode() ?: 0)) {
            PlatformLog.debug("onServicesDiscovered currentGatt(${currentGatt.hashCode()}): gatt(hash = ${gatt?.hashCode() ?: 0}) close")
            gatt?.disconnect()
            return
        }

        // In effect this fires when a hash is recorded and differs from this gatt's hash, and that
        // gatt is then disconnected.
        if (DfuConnectionManager.lastErrorCode != null && (
                    DfuConnectionManager.lastErrorCode == null ||
                        DfuConnectionManager.lastErrorCode != (gatt?.hashCode() ?: 0)
                    )
        ) {
            PlatformLog.debug("onServicesDiscovered: Platform.CURRENT_GATT_HASH_CODE(${DfuConnectionManager.lastErrorCode}) gatt(hash = ${gatt?.hashCode() ?: 0}) close")
            gatt?.disconnect()
            return
        }

        super.onCharacteristicChanged(gatt, characteristic)
        PlatformLog.debug("onCharacteristicChanged: ${characteristic?.uuid}, value = ${characteristic?.value?.let { Arrays.toString(it) }}")
        if (characteristic?.uuid.toString() == "00002a19-0000-1000-8000-00805f9b34fb") {
            PlatformLog.debug("onCharacteristicChanged: battery characteristic")
        }
        PlatformLog.logTagged(
            "BtButtonPlatform",
            "BGC hash = ${this.hashCode()}, gatt hash = ${gatt?.hashCode() ?: 0}"
        )

        // Forwards the UUID string and raw bytes. A notification also counts as a response, so the
        // next line advances the queue even if the pending command was something else.
        bluetoothCallback.onCharacteristicChanged(characteristic?.uuid.toString(), characteristic?.value!!)

        runCommandJob(true)
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)

        // A zero count marks the first response of the initial read sweep.
        if (characteristicCount == 0) {
            PlatformLog.debug("=====DATA=======================================================================")
        }

        // Counting and progress apply only to the initial sweep; reads from the tracking loops
        // skip them.
        if (!readAllCharacteristic) {
            PlatformLog.debug("characteristicNumber++")
            if (characteristicCount < 8) {
                characteristicCount++
            }
            progressTimer?.step()
        }

        // On insufficient authentication or any error status, the method returns before
        // runCommandJob, so the command is repeated and may end in a reconnect.
        when (status) {
            BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> {
                PlatformLog
                    .debug("чтение требует сопряжения, сопряжение в процессе")
                return
            }

            BluetoothGatt.GATT_SUCCESS -> {
                // A null gatt or an empty value skips forwarding but still goes on to the queue
                // handling below.
                if (gatt != null && characteristic!!.value != null && characteristic.value.isNotEmpty()) {
                    val serviceUuid = characteristic.service.uuid.toString()
                    val charUuid = characteristic.uuid.toString()
                    // The battery characteristic is kept for later reads, and the notification
                    // shows the parsed level. Example: a parsed 57 shows 57%, and 0 shows as
                    // unknown.
                    if (charUuid == "00002a19-0000-1000-8000-00805f9b34fb") {
                        batteryCharacteristic = characteristic
                        val signalName = bluetoothCallback
                            .deviceInfo()
                            .signal()
                            ?.label() ?: "неизв."
                        val batteryLevel = bluetoothCallback
                            .parseBatteryLevel(characteristic.value)
                            .toString() + "%"
                        bluetoothService.showNotification(
                            "Приток-ВТК-01 ${
                                status.let { this.status?.description()?.lowercase() ?: "подключение..." }
                            }\n" +
                                "Cигнал: $signalName; " +
                                "Заряд: ${if (batteryLevel == "0%") "неизв." else batteryLevel}"
                        )
                    }
                    bluetoothCallback.onCharacteristicRead(
                        serviceId = serviceUuid,
                        charId = charUuid,
                        data = characteristic.value
                    )
                }
            }

            else -> {
                PlatformLog.debug(
                    "Ошибка чтения характеристики: ${characteristic?.uuid}, status: $status"
                )
                return
            }
        }

        if (isConnect2()) {

            PlatformLog.debug("594")
            // The initial sweep ends when a response finds the queue empty. Example: with a PIN
            // write, two enables and four reads queued, the fourth read's response starts onReady,
            // tracking and the watchdog. This happens once, because readAllCharacteristic is then
            // set.
            if (commandQueue.isEmpty()) {
                PlatformLog.debug("596")
                if (!readAllCharacteristic) {

                    val charNumber = characteristicCount

                    PlatformLog.debug(
                        "onCharacteristicRead: number = $charNumber, currentGatt hash = ${currentGatt?.hashCode() ?: 0}, gatt hash = ${gatt?.hashCode() ?: 0}"
                    )

                    // The connected MAC is persisted, so isConnect2 and retryOnError see a saved
                    // MAC from then on.
                    val mac = DfuConnectionManager.currentMac
                    if (!mac.isNullOrEmpty()) {
                        val prefs = DevicePrefs(context)
                        prefs.saveMac(mac)
                    }
                    bluetoothCallback.onReady()

                    // A battery interval of -1 leaves battery tracking off; RSSI tracking and the
                    // watchdog always start.
                    if (bluetoothCallback.batteryInterval() != -1L) {
                        trackBattery(gatt, batteryCharacteristic)
                    }

                    trackRssi(gatt)

                    checkWorkTracking()
                }

                if (!readAllCharacteristic) {
                    PlatformLog.debug("569")
                    resetRetry()
                    PlatformLog.debug("=====WORK=======================================================================")
                }

                readAllCharacteristic = true
            }
            // Logged only while the queue still has entries, since an empty queue has already set
            // the flag above.
            if (!readAllCharacteristic) {
                PlatformLog.debug(
                    "onCharacteristicRead: number = $characteristicCount, " +
                        "currentGatt hash = ${currentGatt?.hashCode() ?: 0}, gatt hash = ${gatt?.hashCode() ?: 0}"
                )
            }
            // While connected, every read response advances the queue. Otherwise it is not
            // advanced, and the command job's repeats lead to a reconnect.
            runCommandJob(true)

        } else {
            PlatformLog.debug("onCharacteristicRead: isConnect = false")
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        PlatformLog.debug("onCharacteristicWrite: status = $status")
        // The write result advances the queue whatever its status.
        runCommandJob(true)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        // Bonding in progress is only logged here; the connected branch below also skips discovery
        // while bonding.
        val bondState = gatt?.device?.bondState
        if (bondState != BluetoothDevice.BOND_NONE && bondState != BluetoothDevice.BOND_BONDED) {
            PlatformLog.debug("Ожидание завершения сопряжения...")
        }

        if (gatt != null) {
            when {
                status == BluetoothGatt.GATT_SUCCESS -> {
                    PlatformLog.debug("onConnectionStateChange: gatt success (hash = ${gatt.hashCode()}")
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            if (gatt.device.bondState != BluetoothDevice.BOND_BONDING) {
                                val currentCode = DfuConnectionManager.lastErrorCode
                                // A connected event from a GATT other than the recorded hash, or
                                // for a device other than DfuConnectionManager.currentMac, returns
                                // before discovery and before handleConnectionChange.
                                if (currentCode != null && currentCode != gatt.hashCode()) {
                                    PlatformLog.debug("onConnectionStateChange :: Platform.CURRENT_GATT_HASH_CODE[${DfuConnectionManager.lastErrorCode}] != gatt.hashCode[${gatt.hashCode()}")
                                    return
                                } else if (DfuConnectionManager.currentMac != gatt.device.address) {
                                    PlatformLog.debug("stop ${gatt.device.address}")
                                    return
                                }
                                PlatformLog.debug("Platform.MAC = ${DfuConnectionManager.currentMac}, gatt.device.address = ${gatt.device.address}")
                                PlatformLog.debug(
                                    "onConnectionStateChange: STATE_CONNECTED -> gatt.discoverServices() gatt_hash = ${gatt.hashCode()}"
                                )
                                progressConnect
                                    ?.let {
                                        progressTimer = ProgressInfo(it)
                                    }
                                // Discovery leads to onServicesDiscovered, which queues the
                                // session's commands; this event then continues into
                                // handleConnectionChange below.
                                gatt.discoverServices()
                            }
                        }
                    }
                }

                status != BluetoothGatt.GATT_SUCCESS -> {
                    PlatformLog.debug("status = ${status}")

                    // Повторная ошибка раньше чем через 100 мс после предыдущей игнорируется
                    if (lastRetryTime == null) {
                        lastRetryTime = Clock.now()
                    } else {
                        val currentTime = Clock.now()
                        val duration = currentTime - lastRetryTime!!
                        PlatformLog.logTagged("retry133or257", "time = $duration")
                        if (duration < 100L) {
                            PlatformLog.logTagged(
                                "retry133or257",
                                "time133or257 return, gatt_hash ${gatt.hashCode()}"
                            )
                            return
                        }
                        lastRetryTime = currentTime
                    }

                    // Used only in the error message for status 128.
                    val error = StateCodeMapper.fromStatus(status)

                    // These codes go to retryOnError and then closeGatt, returning before
                    // handleConnectionChange. Other non-success codes, except 128, fall through to
                    // it.
                    if (status == 257 ||
                        status == 133 ||
                        status == HciStatusCode.BLE_HCI_REMOTE_USER_TERMINATED_CONNECTION.code() ||
                        status == HciStatusCode.BLE_HCI_LOCAL_HOST_TERMINATED_CONNECTION.code() ||
                        status == HciStatusCode.GATT_REQ_READ_MULTI.code() ||
                        status == HciStatusCode.BLE_HCI_CONN_FAILED_TO_BE_ESTABLISHED.code() ||
                        status == HciStatusCode.GATT_OUT_OF_RANGE.code()
                    ) {
                        retryOnError(gatt)

                        PlatformLog.debug(
                            "onConnectionStateChange: gatt error -> close()"
                        )
                        closeGatt(gatt)
                        return
                    } else if (status == 128) {
                        // This code ends the session without a retry and reports DISCONNECT.
                        val errorReason = "${error}, status = ${status}, newState = $newState"
                        bluetoothCallback.onError(RuntimeException(errorReason))
                        PlatformLog.debug(
                            "onConnectionStateChange: gatt error -> close()"
                        )
                        closeGatt(gatt)
                        setConnectionState(ConnectionState.DISCONNECT)
                        return
                    }
                }
            }
        }

        // Events that reach here from a GATT other than currentGatt are ignored.
        if (currentGatt != null && currentGatt.hashCode() != (gatt?.hashCode() ?: 0)) {
            return
        }

        PlatformLog.debug("Platform.CURRENT_GATT_HASH_CODE = ${DfuConnectionManager.lastErrorCode}, gatt.hash = ${gatt?.hashCode() ?: 0}")

        // With no recorded hash, or a matching one, the event is mapped to a state; a mismatch
        // only reports DISCONNECT.
        if (DfuConnectionManager.lastErrorCode == null ||
            DfuConnectionManager.lastErrorCode == (gatt?.hashCode() ?: 0)
        ) {
            PlatformLog.debug("setStatus(...)")
            handleConnectionChange(gatt, status, newState)
        } else {
            PlatformLog.debug("NO setStatus(...)")
            setConnectionState(ConnectionState.DISCONNECT)
        }

        PlatformLog.logTagged(
            "BtButtonGC", "onConnectionStateChange: status = $status, " +
                "newState = $newState, hash = ${gatt?.hashCode() ?: 0}"
        )
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)

        // The parent characteristic's cached value is only logged; the queue advances whatever the
        // status.
        val value =
            descriptor?.characteristic?.value

        PlatformLog.debug("onDescriptorWrite: descriptor = ${descriptor}, status = $status, value = ${value?.let { Arrays.toString(it) }}")

        runCommandJob(true)
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {

        // While isConnect2 returns false, the result is dropped and the queue is not advanced.
        if (isConnect2()) {
            super.onReadRemoteRssi(gatt, rssi, status)
            progressTimer?.step()
            bluetoothCallback.onRssi(rssi)
            val signalInfo = SignalInfo(rssi)
            val batteryLevel = "${
                bluetoothCallback
                    .deviceInfo()
                    .batteryLevel()
            }%"
            // Only a label not contained in the previous one refreshes the notification, so steady
            // signal levels produce no new notices.
            if (lastRssiName == null || !lastRssiName!!.contains(signalInfo.label())) {
                bluetoothService.showNotification(
                    "Приток-ВТК-01 ${
                        status.let { this.status?.description()?.lowercase() ?: "подключение..." }
                    }\n" +
                        "Cигнал: ${signalInfo.label()}; " +
                        "Заряд: ${if (batteryLevel == "0%") "неизв." else batteryLevel}"
                )
                lastRssiName = signalInfo.label()
            }
            runCommandJob(true)
        }
    }

    /**
     * Обрабатывает событие `onServicesDiscovered`.
     *
     * Отключает GATT, не совпадающий с текущим, запоминает новый GATT,
     * очищает очередь команд, ставит в очередь запись PIN, включение
     * нотификаций и чтение всех характеристик.
     *
     * При [status] == 129 сообщает об ошибке через [stringResolver] и закрывает GATT.
     *
     * @param gatt объект [BluetoothGatt] ядра платформы
     * @param status код статуса `onServicesDiscovered`
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        progressTimer?.step()
        PlatformLog.debug("=====onServicesDiscovered===============================================================")

        // A stale GATT still reports onReady and CONNECT before it is disconnected, and no
        // platform state changes.
        if (currentGatt != null && currentGatt.hashCode() != (gatt?.hashCode() ?: 0)) {
            PlatformLog.debug("onServicesDiscovered currentGatt(${currentGatt.hashCode()}): gatt(hash = ${gatt?.hashCode() ?: 0}) close")
            bluetoothCallback.onReady()
            bluetoothCallback.onConnectionState(ConnectionState.CONNECT)
            gatt?.disconnect()
            return
        }

        if (DfuConnectionManager.lastErrorCode != null && (
                    DfuConnectionManager.lastErrorCode == null ||
                        DfuConnectionManager.lastErrorCode != (gatt?.hashCode() ?: 0)
                    )
        ) {
            PlatformLog.debug("onServicesDiscovered: Platform.CURRENT_GATT_HASH_CODE(${DfuConnectionManager.lastErrorCode}) gatt(hash = ${gatt?.hashCode() ?: 0}) close")
            bluetoothCallback.onReady()
            bluetoothCallback.onConnectionState(ConnectionState.CONNECT)
            gatt?.disconnect()
            return
        }

        PlatformLog.debug("440")
        // Successful discovery ends the retry cycle: the counter is cleared, a pending reconnect
        // is cancelled, and this gatt's hash becomes the one the other callbacks accept.
        resetRetry()
        reconnectJob?.cancel()

        PlatformLog.debug("this hash = ${this.hashCode()}")
        PlatformLog.debug("gatt hash = ${gatt?.hashCode() ?: 0}")
        PlatformLog.debug("this.currentGatt hash = ${currentGatt?.hashCode() ?: 0}")

        this.currentGatt = gatt
        DfuConnectionManager.lastErrorCode = gatt?.hashCode() ?: 0
        PlatformLog.debug("set Platform.CURRENT_GATT_HASH_CODE = ${gatt?.hashCode() ?: 0}")

        // After an off or airplane state, queued commands survive; otherwise commands left over
        // from the previous session are dropped.
        if (commandsReady) {
            commandQueue.clear()
            PlatformLog.debug("onServicesDiscovered: очередь команд очищена")
        }

        commandsReady = true

        PlatformLog.debug("onServicesDiscovered: status = $status, gatt = $gatt, size = ${gatt?.services?.size}")

        if (status == 129) {
            PlatformLog.debug("Service discovery failed, status = 129")
            bluetoothCallback.onError(RuntimeException(stringResolver.getString(BtStringResources.serviceDiscoveryFailed)))
            closeGatt(gatt)
        } else if (gatt != null) {

            if (gatt.device != null && gatt.device.name != null) {
                bluetoothCallback.deviceInfo().setName(gatt.device.name)
            }

            bluetoothCallback.deviceInfo().setAddress(gatt.device.address)

            // Queue order is PIN write, button notify, battery notify and then reads; each step
            // waits for its GATT response or for the command job's repeats.
            addCommand("pin") {
                writePin(gatt)
            }

            addCommand("enabledNotifyButtonClick") {
                progressTimer?.step()
                enableNotifyButton(gatt)
            }

            addCommand("enableNotifyBatteryLevel") {
                progressTimer?.step()
                enableBatteryNotify(gatt)
            }

            PlatformLog.debug("this.readAllCharacteristic = $readAllCharacteristic")

            // When readAllCharacteristic is already true, no reads are queued and nothing here
            // starts the command job, so the three commands above wait for the next runCommandJob
            // call.
            if (!readAllCharacteristic) {
                characteristicList.clear()
                for (gattService in gatt.services) {
                    // The vendor service is skipped; reads are queued for all readable
                    // characteristics of every other service.
                    if (gattService.uuid.toString() != "62150001-4202-93ae-eb11-164fe4e131a1") {
                        val characteristics = gattService.characteristics
                        for (characteristic in characteristics) {
                            characteristicList.add(characteristic)
                            if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ == 0) {
                                continue
                            }
                            addCommand("read characteristic UUID: ${characteristic.uuid}") {
                                gatt.readCharacteristic(characteristic)
                                // The logged number is the expected position; characteristicCount
                                // only grows when the response arrives.
                                PlatformLog.debug("readCharacteristic = ${characteristicCount + 1}")
                            }
                        }
                    }
                }
                runCommandJob(false)
            }
        }
    }
}
