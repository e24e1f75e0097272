/*
 * Keeps a single Bluetooth LE link to one device, chosen by MAC address, inside an Android
 * service. The expected order is bind and call initialize(context), then connect2. connect2 either
 * opens a GATT connection at once when the device is already bonded, or starts bonding and lets
 * bondReceiver continue once the bond state changes. After a direct connect, startConnectionCheck
 * runs a coroutine loop that periodically tears down and reopens the connection while the device
 * is reported disconnected. The companion object holds the process-wide connected flag and target
 * MAC, which outside code updates through setStateConnected. The ping/pong local broadcasts let
 * other code check that the service is running.
 */
package quanovik.multiplatform.library

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bluetooth.BondReason
import app.bluetooth.BtStringResources
import app.bluetooth.StringResolver
import app.button.ConnectionState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Per-instance fields (device, gatt, callback, context) describe the current link, while the
 * connected flag and the MAC address live in the companion so code without a service reference can
 * read or update them.
 */
class BluetoothLeService : Service() {

    /**
     * Returns the service instance itself, so an in-process client that binds can call initialize,
     * connect2 and the other public methods directly.
     */
    inner class LocalBinder : Binder() { fun getService() = this@BluetoothLeService }

    companion object {
        /**
         * Both action names are prefixed with the class's fully qualified name, so they cannot
         * clash with other local broadcast actions.
         */
        private val PING_ACTION = BluetoothLeService::class.java.name + ".PING"
        private val PONG_ACTION = BluetoothLeService::class.java.name + ".PONG"
        /**
         * Shared across instances: bondReceiver increments it on each failed bonding attempt and
         * resets it to 0 once the retry limit is passed.
         */
        var bondRetryCount = 0
        val pingAction: String
            get() = PING_ACTION
        val pongAction: String
            get() = PONG_ACTION
        /**
         * Written only through setConnected; both the public isConnected getter and the private
         * isConnected() read this same flag.
         */
        private var connected: Boolean = false
        var macAddress: String? = null
            private set
        var lastPingMillis: Long = 0
        var lastPongMillis: Long = 0
        var lastConnectMillis: Long = 0
        var lastDisconnectMillis: Long = 0
        fun recordConnect(millis: Long) { lastConnectMillis = millis }
        fun recordDisconnect(millis: Long) { lastDisconnectMillis = millis }
        /**
         * Alias for setStateConnected, with the same filtering by MAC address.
         */
        fun updateConnection(device: String?, state: Boolean) = setStateConnected(device, state)
        val isConnected: Boolean
            get() = Companion.connected

        fun setConnected(connected: Boolean) {
            Companion.connected = connected
        }

        /**
         * Updates are ignored until connect2 has set macAddress, and they are also ignored when
         * address is null. Only reports for that exact address change the flag, so a report from a
         * different device leaves it untouched.
         */
        fun setStateConnected(address: String?, connected: Boolean) {
            if (macAddress != null && address != null) {
                PlatformLog.debug("setStateConnected = $address, $connected, MAC = $macAddress")
                // Plain string equality, so both addresses must use the same letter case to match.
                if (address.equals(macAddress)){
                    setConnected(connected)
                }
            }
        }
    }

    private val binder = LocalBinder()
    private var context: Context? = null
    private var device: BluetoothDevice? = null
    private var gatt: BluetoothGatt? = null
    private var callback: BluetoothPlatform? = null
    private var notificationManager: NotificationManagerCompat? = null
    private var textProvider: app.bluetooth.StringResolver? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Holds the reconnect loop. startConnectionCheck starts a new loop only when this is null or
     * no longer active, and cancelConnectionCheck cancels it.
     */
    private var connectJob: Job? = null
    /**
     * When true, the reconnect loop only logs, and connectGatt may reuse an existing gatt even if
     * the connected flag is false.
     */
    private var noCheckConnect: Boolean = false

    private var address: String? = null

    /**
     * Logs any exception that escapes a coroutine in scope. Because the scope uses a
     * SupervisorJob, a failed loop does not cancel the scope itself.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        PlatformLog.logTagged("BtButtonPlatform", "exception = ${Unit}")
        PlatformLog.logTagged("BtButtonPlatform", "exception2 = ${exception}")
    }

    /**
     * Uses Dispatchers.IO, so the loop's delays and reconnect calls run off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler + SupervisorJob())

    /*
    Called when client invoke Context#startService(Intent service)
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The ping receiver is registered on each start command. START_STICKY asks the system to
        // recreate the service after it is killed.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            pingReceiver, IntentFilter(PING_ACTION)
        )
        return Service.START_STICKY
    }

    /*
        Checks if Bluetooth is enabled on this device or not.
         */
    private val isBluetoothEnabled: Boolean
        get() {
            // Depends on the context stored by initialize; the cast fails when context is still
            // null.
            val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            return bluetoothAdapter.isEnabled
        }

    /**
     * The string resolver comes from the shared application context when one exists. The
     * foreground notification and its channel are set up only in debug mode and on API 26 or
     * higher.
     */
    override fun onCreate() {
        if (DfuConnectionManager.appContext != null)
        textProvider = app.bluetooth.StringResolver(DfuConnectionManager.appContext!!)
        if (DfuConnectionManager.debugMode) {

            notificationManager = NotificationManagerCompat.from(this)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                // The channel is created only once. Its sound and vibration are turned off so that
                // repeated status notifications stay silent.
                if (NotificationManagerCompat.from(this).getNotificationChannel("BtButton") == null) {
                    val channel = NotificationChannel(
                        "BtButton",
                        textProvider?.getString(BtStringResources.notificationChannelName),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.setSound(null, null)
                    channel.setVibrationPattern(null)
                    channel.enableVibration(false)

                    notificationManager?.createNotificationChannel(channel)
                }

                // In debug mode this requires MyBootReceiver.lastIntent to be set before the
                // service is created; otherwise the non-null assertion throws.
                val notificationIntent = MyBootReceiver.lastIntent!!
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    4649813,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val notification: Notification = NotificationCompat.Builder(this, "BtButton")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(DfuConnectionManager.mode)
                    .setContentTitle(textProvider?.getString(app.bluetooth.BtStringResources.notificationText))
                    .setContentText(textProvider?.getString(app.bluetooth.BtStringResources.notificationText))
                    .setAutoCancel(true)
                    .setSound(null)
                    .setVibrate(null)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .build()

                // Uses the same notification id as showNotification, so later status texts replace
                // this foreground notification instead of adding new ones.
                startForeground(4649813, notification)
            }
        }
    }

    fun setNoCheckConnect(noCheckConnect: Boolean) {
        this.noCheckConnect = noCheckConnect
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Answers each PING with a PONG local broadcast; a client that gets no reply can conclude the
     * receiver is not registered.
     */
    private val pingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == pingAction) LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent(pongAction))
        }
    }

    fun cancelConnectionCheck() {
        connectJob?.cancel()
    }

    /**
     * Calls the non-public refresh method of BluetoothGatt through reflection. The result is true
     * only when a gatt exists and the call did not throw; the value refresh itself returns is not
     * examined.
     */
    fun refreshGattCache(): Boolean {
        var isSuccess = false
        try {
            if (gatt != null) {
                val localMethod = gatt!!.javaClass.getMethod("refresh")
                localMethod?.invoke(gatt)
                isSuccess = true
            }
        } catch (localException: Exception) {
            Log.e("BtButtonPlatform", "ERROR: Не удалось очистить кэш")
        }
        return isSuccess
    }

    /**
     * Must run before connect2, connectGatt or the reconnect loop, because all of them read
     * context.
     */
    fun initialize(context: Context): BluetoothLeService {
        this.context = context

        textProvider = app.bluetooth.StringResolver(context)

        // The partial wake lock keeps the CPU running for the reconnect loop while the service
        // lives; being non-counted, the single release in onDestroy frees it.
        val pm = context.getSystemService(POWER_SERVICE) as PowerManager
        // On repeated calls the existing wake lock is reused, so there is still only one lock for
        // onDestroy to release.
        val wakeLock = this.wakeLock ?:
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BtButtonPlatform")
        wakeLock.setReferenceCounted(false)
        wakeLock.acquire()
        this.wakeLock = wakeLock

        return this
    }

    private fun isConnected(): Boolean {
        return connected
    }

    /**
     * Reuse path: when a gatt exists, the device counts as connected (or noCheckConnect is set),
     * and the callback reports isConnect2, the method only restarts service discovery and returns
     * the same gatt. Otherwise it records the connect time, sets the CONNECTION state and opens a
     * new GATT connection. The caller assigns the result to the gatt field.
     */
    fun connectGatt(): BluetoothGatt? {
        if (callback == null)
            Log.e("BtButtonPlatform", "connect: callback == null")

        PlatformLog.logTagged("BtButtonPlatform", "connect: this.gatt state = ${gatt != null}")
        if (gatt != null) {
            // When the connected flag is true but callback.isConnect2() is false, execution falls
            // through and opens a new connection anyway.
            if (isConnected() || noCheckConnect) {
                if (callback?.isConnect2() == true) {
                    PlatformLog.logTagged("BtButtonPlatform", "connect: коннект есть, this.noCheckConnect = $noCheckConnect")
                    PlatformLog.logTagged("BtButtonPlatform", "connect: call connect return")
                    gatt?.discoverServices()
                    return gatt
                }
            } else {
                PlatformLog.logTagged("BtButtonPlatform", "connect: коннекта нет, this.noCheckConnect = $noCheckConnect")
            }
        }
        callback?.setConnectTime(Clock.now())
        callback?.setConnectionState(ConnectionState.CONNECTION)

        if (device == null) {
            PlatformLog.logTagged("BtButtonPlatform", "connect: this.device == null")
        }

        val gatt: BluetoothGatt?
        gatt = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Requires device to have been set by connect2; the non-null assertion throws
            // otherwise.
            device!!.connectGatt(
                context,
                false,
                callback,
                BluetoothDevice.TRANSPORT_LE,
                BluetoothDevice.PHY_LE_1M_MASK or BluetoothDevice.PHY_LE_2M_MASK
            )
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            device!!.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        } else {
            device!!.connectGatt(context, false, callback)
        }

        PlatformLog.logTagged("BtButtonPlatform", "connect: gatt hash = ${gatt?.hashCode()}")

        return gatt
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pingReceiver)
        unregisterBondReceiver()

        if (device != null && this.gatt != null) {
            PlatformLog.logTagged("BtButtonPlatform", "disconnect :: this.gatt hash = ${gatt.hashCode()}")
            this.gatt?.close()
            this.gatt?.disconnect()
            PlatformLog.logTagged("BtButtonPlatform", "disconnect")
        }

        if (context != null) {
            Log.d("BtButtonPlatform", "disconnect: stop service and notify")

            if (context != null)
                context?.stopService(Intent(context, BluetoothLeService::class.java))
            // cancelAll removes every notification this app has posted, not just the ones from
            // this service.
            NotificationManagerCompat.from(context!!).cancelAll()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pingReceiver)
        wakeLock?.release()
        super.onDestroy()
        Log.d("BtButtonPlatform", "onDestroy: service")
    }

    /**
     * Timing example: the first check runs 10 s after start. A round that reconnects waits 7 s
     * before connectGatt and then 10 s more, so the next check comes 17 s later. A round that
     * finds the link healthy waits only 10 s.
     */
    private fun startConnectionCheck() {
        PlatformLog.debug("check start")
        if (connectJob == null || connectJob?.isActive == false) {
            connectJob = scope.launch {
                if (!isActive) return@launch
                PlatformLog.debug("check delay 10s")
                delay(10000)
                while (true) {
                    if (noCheckConnect) {
                        PlatformLog.debug("check its fine")
                    } else {
                        val bluetoothEnabled = isBluetoothEnabled
                        // Reconnects only when the flag says disconnected, the callback is not
                        // already in CONNECT, and the adapter is on. With Bluetooth off, the round
                        // just logs and waits.
                        if (!isConnected() && (callback?.status != ConnectionState.CONNECT) && bluetoothEnabled) {
                            PlatformLog.debug("check reconnect")
                            disconnect()
                            PlatformLog.debug("check delay 7s")
                            delay(7000)
                            gatt = connectGatt()
                            // Stores the new gatt's hash code here, which is 0 when connectGatt
                            // returned null.
                            DfuConnectionManager.lastErrorCode = gatt.hashCode()
                        } else if (bluetoothEnabled) {
                            PlatformLog.debug("check its fine")
                        } else
                            PlatformLog.debug("check: bt off")
                    }

                    // This check, together with the cancellable delay, lets cancelConnectionCheck
                    // end the loop between rounds.
                    if (!isActive) return@launch
                    PlatformLog.debug("check delay 10s")
                    delay(10000)
                }
            }
        }
    }

    /**
     * Does nothing outside debug mode. A gattHash of -1 (the default) skips the gatt comparison
     * below.
     */
    fun showNotification(text: String, gattHash: Int = -1) {
        if (DfuConnectionManager.debugMode) {
            if (gattHash != -1) {
                if ((gatt?.hashCode() ?: 0) != hashCode()) return
            }

            val builder = NotificationCompat.Builder(this.context!!, "BtButton")
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        4649813,
                        MyBootReceiver.lastIntent!!,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setSmallIcon(DfuConnectionManager.mode)
                .setContentTitle(text)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(null)
                .setVibrate(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            // BigTextStyle lets long status texts expand instead of being cut off at one line.
            val style = NotificationCompat.BigTextStyle(builder)
            style.bigText(text)
            builder.setStyle(style)

            (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(4649813, builder.build())
        }
    }

    /**
     * Order of steps: store the address and callback, re-enable checking, start the service, look
     * up the device, then either connect (if already bonded) or start bonding. The callback must
     * be a BluetoothPlatform, or the cast throws.
     */
    @SuppressLint("MissingPermission")
    fun connect2(
        address: String, callback: Any
    ) {
        macAddress = address
        this.address = address
        this.callback = callback as BluetoothPlatform
        noCheckConnect = false

        val intent = Intent(context, BluetoothLeService::class.java)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and higher the service is started as a foreground service.
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }

        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        device = bluetoothAdapter.getRemoteDevice(address)

        var result = false

        val pairedDevices = bluetoothAdapter.bondedDevices
        if (pairedDevices.size > 0) {
            for (d in pairedDevices) {
                // A bonded device matches only if both its name and its address equal the
                // target's. The loop does not stop early, so result becomes true if any entry
                // matches.
                if (d.name.equals(device?.name) && d.address.equals(device?.address)) {
                    PlatformLog.logTagged("BtButtonPlatform", "bond ok")
                    result = true
                }
            }
            if (result) {
                val mainLooper = context?.mainLooper ?: Looper.getMainLooper()
                // connectGatt runs later on the main looper, so the gatt field is assigned only
                // after connect2 has returned.
                Handler(mainLooper).post {
                    gatt = connectGatt()
                }
                // noCheckConnect was reset to false above, so in normal use the reconnect loop
                // starts here.
                if (!noCheckConnect) {
                    startConnectionCheck()
                } else
                    PlatformLog.logTagged("BtButtonPlatform", "connect: service stop check connect...")
                return
            }
        }

        // Reached when there are no bonded devices, or when none of them matches the target.
        startBonding(bluetoothAdapter)
    }

    /**
     * Registers bondReceiver on every call, including each retry, before asking the system to
     * start bonding. createBond returns false when bonding cannot start; if the adapter is off,
     * that is reported as BLUETOOTH_OFF.
     */
    private fun startBonding(bluetoothAdapter: BluetoothAdapter) {
        PlatformLog.logTagged("BtButtonPlatform", "create bond")
        val filter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
        context?.registerReceiver(bondReceiver, filter)

        if (device!!.createBond()) {
            Log.i("BtButtonPlatform", "Начат процесс сопряжения, подождите...")
        } else {
            Log.i("BtButtonPlatform", "Ошибка сопряжения")

            if (!bluetoothAdapter.isEnabled)
                callback?.setConnectionState(ConnectionState.BLUETOOTH_OFF)
        }
    }

    @SuppressLint("MissingPermission")
    private fun unregisterBondReceiver() {
        try {
            context?.unregisterReceiver(bondReceiver)
        } catch (e: Exception) {
        }
    }

    private val bondReceiver = object : BroadcastReceiver() {
        private var retryHandler: Handler? = null
        private var retryRunnable: Runnable? = null

        override fun onReceive(context: Context?, intent: Intent?) {
            val mainLooper = context?.mainLooper ?: Looper.getMainLooper()

            PlatformLog.logTagged("BtButtonPlatform", "bond onReceive")

            val action = intent!!.action
            PlatformLog.logTagged("BtButtonPlatform", "onReceive: action = $action")

            val changedDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // Ignores bond changes for other devices; only the device chosen in connect2 is
            // handled.
            if (changedDevice?.address != device?.address) return

            val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
            val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.ERROR)
            // Without a reason extra the value is ERROR. Any other value ends the attempt: each
            // matching BondReason is reported, then the state is set to DISCONNECT and everything
            // is torn down.
            val reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", BluetoothDevice.ERROR)

            PlatformLog.debug("EXTRA_REASON = $reason")

            if (reason != BluetoothDevice.ERROR) {
                for (item in BondReason.values()) {
                    if (item.code == reason) {
                        Log.e("BtButtonPlatform", item.message)
                        PlatformLog.debug("${item.message}\n\nКод ошибки: ${item.code}/bs:$bondState")
                        callback?.reportError(BondError("${item.message}\n\nКод ошибки: ${item.code}/bs:$bondState", false))
                    }
                }
                callback?.setConnectionState(ConnectionState.DISCONNECT)
                callback?.disconnect2()
                disconnect()
                unregisterBondReceiver()
                return
            }

            PlatformLog.logTagged("BtButtonPlatform","onReceive: bondState = $bondState, previousBondState = $previousBondState")

            if (action == null) {
                PlatformLog.logTagged("BtButtonPlatform","onReceive: action == null")
                return
            }

            if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                when (bondState) {
                    BluetoothDevice.BOND_NONE -> {

                        Log.e("BtButtonPlatform", "BOND_NONE")

                        if (previousBondState == BluetoothDevice.BOND_BONDING) {
                            // Retry example: the first three BONDING to NONE transitions schedule
                            // startBonding after 5 s, with counts 1, 2 and 3. The fourth resets
                            // the count to 0, cancels any pending retry, reports BondError code 1
                            // and tears the link down.
                            bondRetryCount++

                            if (bondRetryCount <= 3) {
                                val errorMessage =
                                    "Сопряжение не удалось, попытка(№$bondRetryCount) повторного сопряжения через 5 сек..."
                                Log.i("BtButtonPlatform", errorMessage)

                                callback?.reportError(BondError(errorMessage, true))

                                retryHandler = Handler(mainLooper)
                                retryRunnable = Runnable {
                                    val bluetoothAdapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                                    startBonding(bluetoothAdapter)
                                }
                                retryHandler!!.postDelayed(retryRunnable!!, 5000)
                            } else {
                                bondRetryCount = 0

                                if (retryHandler != null && retryRunnable != null) {
                                    retryHandler!!.removeCallbacks(retryRunnable!!)
                                    retryHandler = null
                                    retryRunnable = null
                                }

                                callback?.reportError(BondError(null, false, 1, null))
                                callback?.disconnect2()
                                disconnect()
                                unregisterBondReceiver()
                            }
                        } else {
                            // A drop to NONE from any state other than BONDING is only logged; no
                            // retry and no teardown follow.
                            PlatformLog.logTagged("BtButtonPlatform", "Сопряжение потеряно")
                        }
                    }
                    BluetoothDevice.BOND_BONDING -> PlatformLog.logTagged("BtButtonPlatform", "Сопряжение в процессе...")
                    BluetoothDevice.BOND_BONDED -> {
                        PlatformLog.logTagged("BtButtonPlatform", "Сопряжение успешно установлено")
                        val bluetoothGatt = this@BluetoothLeService.gatt

                        // An existing gatt with an empty service list gets service discovery on
                        // the main thread. When there is no gatt, or its service list is not
                        // empty, a new connection is opened instead.
                        if (bluetoothGatt != null && bluetoothGatt.services != null && bluetoothGatt.services.isEmpty()) {

                            val handler = Handler(mainLooper)

                            handler.post {
                                // discoverServices returning false means the request was not
                                // started; this is reported to the callback as a RuntimeException.
                                if (!this@BluetoothLeService.gatt?.discoverServices()!!) {
                                    Log.e("BtButtonPlatform", "не удалось запустить обнаружение сервисов")

                                    callback?.reportError(RuntimeException("Не удалось запустить обнаружение сервисов"))
                                }
                            }
                        } else {
                            LogHub.debug("gatt = ${this@BluetoothLeService.gatt}")
                            gatt = connectGatt()
                            // Records the new gatt's hash code, as the reconnect loop does, which
                            // is 0 when connectGatt returned null.
                            DfuConnectionManager.lastErrorCode = gatt.hashCode()
                            LogHub.debug("start connect()...")
                        }
                    }
                }
            }
        }
    }


}
