/*
 * Manages a Bluetooth LE connection and the progress of a firmware update (DFU) for an Android
 * app. startScan reports nearby matching devices through a DeviceFinder. connect binds and starts
 * BluetoothLeService; its ServiceConnection builds the BluetoothPlatform callback and publishes
 * the service, while a coroutine polls until the service appears and then hands it the address.
 * Events from the DFU library go to dfuListener, which turns each one into a localized message
 * through updateMessage. The companion object holds settings shared across the process and the
 * most recently constructed manager. disconnect tears everything down through cleanup, and the
 * next connect then builds a fresh service connection.
 */
package quanovik.multiplatform.library

import app.button.ConnectCommand
import app.button.ConnectionState
import app.button.UpdateStep as ProgressStage
import app.button.SignalInfo
import storage.DevicePrefs
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.bluetooth.BtStringResources
import bluetooth.ConnectionStateHolder
import app.bluetooth.DrawableRes
import app.bluetooth.StringResolver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import quanovik.multiplatform.library.exception.BluetoothNotFound
import listener.DeviceFinder
import listener.ProgressListener
import listener.ScanListener
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Constructing an instance overwrites the companion settings and registers dfuListener with the
 * DFU library. A mode of 0 means the default icon.
 */
class DfuConnectionManager(private val context: Context,mode:Int,notifyTitle:String,debugMode:Boolean){
    private val stringProvider = StringResolver(context)
    /**
     * The same holder is passed to BluetoothPlatform when the service binds, so callers observing
     * it see the state that the platform callback drives.
     */
    val connectionStateHolder = ConnectionStateHolder(true)
    /**
     * This is stored only. It reaches the callback inside onServiceConnected, so a listener set
     * after binding completes is not forwarded to an existing callback.
     */
    private var progressConnect: ProgressListener? = null
    private var state: Int = 0
    /**
     * It is written from the ServiceConnection callback, which runs on the main thread, and read
     * by the connect coroutine on Dispatchers.Default. Volatile makes the write visible to the
     * polling loop.
     */
    @Volatile private var bluetoothService: BluetoothLeService? = null
    private var scanner: BluetoothLeScanner? = null
    private var scanCallback: ScanCallback? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the most recent non-empty message. An empty string, such as onError with a null
     * message, leaves the previous text in place.
     */
    private var lastMessage: String = ""
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    /**
     * This initializer runs while the field is still null, so createServiceConnection builds a new
     * object here instead of reusing one.
     */
    private var serviceConnection: ServiceConnection? = createServiceConnection()
    private var callback: BluetoothPlatform? = null
    private var connectJob: Job? = null
    private var scanJob: Job? = null
    /**
     * SupervisorJob keeps a failing scan job from cancelling the connect job, and the reverse.
     * Both run on Dispatchers.Default, so the end-of-scan onFound call arrives off the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + exceptionHandler).plus(SupervisorJob())

    private var dfuAddress: String? = null
    /**
     * Each DFU library event is mapped to a resource string and a ProgressStage. For example,
     * onProgressChanged with percent 42 yields progressFormat formatted with "42", followed by
     * progressSuffix.
     */
    private val dfuListener: DfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            super.onProgressChanged(
                deviceAddress,
                percent,
                speed,
                avgSpeed,
                currentPart,
                partsTotal
            )
            updateMessage(
                stringProvider.getFormattedString(BtStringResources.progressFormat, percent.toString()) + stringProvider.getString(
                     BtStringResources.progressSuffix
                ),
                ProgressStage.UPDATE
            )
        }

        override fun onDfuCompleted(deviceAddress: String) {
            super.onDfuCompleted(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.dfuCompleted),
                ProgressStage.FINISH
            )
        }

        override fun onDeviceConnecting(deviceAddress: String) {
            updateMessage(
                stringProvider.getString( BtStringResources.deviceConnecting),
                ProgressStage.START
            )
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            super.onDeviceDisconnecting(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.deviceDisconnecting),
                ProgressStage.UPDATE
            )
        }

        override fun onDeviceConnected(deviceAddress: String) {
            super.onDeviceConnected(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.deviceConnected),
                ProgressStage.START
            )
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            super.onEnablingDfuMode(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.enablingDfuMode),
                ProgressStage.START
            )
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            super.onFirmwareValidating(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.firmwareValidating),
                ProgressStage.START
            )
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            updateMessage(
                stringProvider.getString( BtStringResources.dfuProcessStarting),
                ProgressStage.START
            )
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            super.onDfuProcessStarted(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.dfuProcessStarted),
                ProgressStage.START
            )
        }

        override fun onDfuAborted(deviceAddress: String) {
            super.onDfuAborted(deviceAddress)
            updateMessage(
                stringProvider.getString( BtStringResources.dfuAborted),
                ProgressStage.FINISH
            )
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            super.onDeviceDisconnected(deviceAddress)
            updateMessage(stringProvider.getString( BtStringResources.deviceDisconnected), ProgressStage.UPDATE)
            // The listener removes itself once the device disconnects, so later DFU events are not
            // received. It is registered only in init, which means a new manager must be
            // constructed to listen again.
            DfuServiceListenerHelper.unregisterProgressListener(context, this)
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            super.onError(deviceAddress, error, errorType, message)
            // A null message becomes "", which updateMessage treats as "keep the last message".
            updateMessage(message ?: "", ProgressStage.ERROR)
            PlatformLog.debug("onError: error = $error, errorType = $errorType, message = $message")
        }
    }


    /**
     * On API 31 and above without BLUETOOTH_CONNECT, this returns silently and the adapter stays
     * off. checkBluetooth does not throw in that case.
     */
    private fun enableBluetooth(adapter: BluetoothAdapter){
        PlatformLog.debug( "requestEnabledBluetooth")
        if (Build.VERSION.SDK_INT >= 31) {
            if (!hasConnectPermission()) {
                PlatformLog.debug( "requestEnabledBluetooth: android 12 not permission bt connect")
                return
            }
        }
        PlatformLog.debug( "bluetooth enable")
        adapter.enable()
        PlatformLog.debug( "bluetooth enable done")
    }

    private fun updateMessage(m:String, s: ProgressStage) {
        // For example, with lastMessage "Connected" and m "", lastMessage stays "Connected".
        lastMessage = m.ifEmpty { lastMessage }
        if (state != Int.MIN_VALUE) return
        PlatformLog.debug( "Dfu: msg = $m")
    }

    /**
     * It throws BluetoothNotFound when the device has no adapter. adapter.enable() returns before
     * the adapter is actually on, so the callers carry on while Bluetooth may still be turning on.
     */
    private fun checkBluetooth(adapter: BluetoothAdapter?){
        PlatformLog.debug( "check")
        if (adapter == null) throw BluetoothNotFound(stringProvider.getString( BtStringResources.bluetoothNotFound))
        if (!adapter.isEnabled) enableBluetooth(adapter)
    }
    /**
     * Every new instance replaces the companion settings, and instance always points to the most
     * recently built manager.
     */
    init {
        DfuConnectionManager.mode = if(mode == 0) DrawableRes.defaultIcon else mode
        DfuConnectionManager.notifyTitle = notifyTitle
        DfuConnectionManager.debugMode = debugMode
        DfuServiceListenerHelper.registerProgressListener(context, dfuListener)
        appContext = context
        instance = this
    }

    fun setProgressListener(progressConnect: ProgressListener){
        this.progressConnect = progressConnect
    }

    // Reuses the existing connection if one was already created.
    private fun createServiceConnection(): ServiceConnection {
        PlatformLog.debug("createServiceConnection")
        // While serviceConnection is non-null it is returned as is. After cleanup sets it to null,
        // the next connect gets a new object.
        return serviceConnection ?: object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // bluetoothService and callback are set only here, after binding completes; the
                // connect job polls for bluetoothService becoming non-null and then reads callback,
                // so callback is built first and bluetoothService published after it.
                val service = (iBinder as BluetoothLeService.LocalBinder).getService().initialize(context)
                callback = BluetoothPlatform(context, connectionStateHolder, service)
                bluetoothService = service
                // The listener is forwarded only if setProgressListener ran before binding
                // finished.
                progressConnect?.let {
                    callback?.setProgressConnect(it)
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                PlatformLog.debug("onServiceDisconnected()")
            }
        }
    }

    /**
     * The connect job is cancelled first so that a coroutine still polling cannot call connect2
     * while the service is being torn down. Then the platform callback is disconnected, the
     * service is disconnected and unbound, and finally the service is stopped.
     */
    private fun cleanup(resetRetry: Boolean) {
        connectJob?.cancel()
        connectionStateHolder.cancel()
        callback?.cancelReconnect()
        callback?.disconnect2()
        PlatformLog.debug("514")
        callback?.resetRetry()
        lastErrorCode = null
        currentMac = null
        PlatformLog.debug( "set Platform.CURRENT_GATT_HASH_CODE = null")
        PlatformLog.debug( "disconnect: this.callback = null")
        bluetoothAdapter = null
        PlatformLog.debug("bluetoothService = $bluetoothService")
        bluetoothService?.disconnect()
        BluetoothLeService.Companion.setConnected(false)
        bluetoothService = null
        // With resetRetry false, which is what disconnect passes, the stored device preferences
        // are wiped.
        if (!resetRetry) DevicePrefs(context).clear()
        try {
            // Unbinding a connection that was never bound throws IllegalArgumentException on
            // Android; that and any other exception here are ignored.
            serviceConnection?.let {
                context.applicationContext.unbindService(it)
            }
        } catch (e: Exception) {
        }
        context.stopService(Intent(context, BluetoothLeService::class.java))
        // Clearing the field forces the next connect to create a new ServiceConnection for the new
        // binding.
        serviceConnection = null
    }
    /**
     * State shared across the process. currentMac is set in connect, and both currentMac and
     * lastErrorCode are cleared in cleanup.
     */
    companion object {
        var logSink: LogHub.LogSink? = null
            private set
        var debugMode: Boolean = true
            private set
        var mode: Int = DrawableRes.defaultIcon
            private set
        private var notifyTitle: String? = null
        var lastErrorCode: Int? = null
        var appContext: Context? = null
            private set
        var instance: DfuConnectionManager? = null
            private set
        var currentMac: String? = null
            private set
    }

    /**
     * The scan is stopped first and the address is recorded before checkBluetooth runs, so
     * currentMac is already set even if checkBluetooth then throws BluetoothNotFound.
     */
    fun connect(connectData: ConnectCommand) {
            PlatformLog.debug("=====selectDevice=====================================================================")
            PlatformLog.debug("connect: " + connectData.address())
            stopScan()
            currentMac = connectData.address()
            // The adapter is fetched lazily. cleanup and onBluetoothOff set it to null, so it is
            // looked up again after either of them.
            if (bluetoothAdapter == null) {
                PlatformLog.debug( "this.bluetoothAdapter == null")
                val bluetoothManager =
                    context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                bluetoothAdapter = bluetoothManager.adapter
            }
            checkBluetooth(bluetoothAdapter)
            PlatformLog.debug( "bluetoothCallback.state()")
            connectionStateHolder.state()
            // The address is published even when it is empty, although no connection attempt
            // follows in that case.
            connectionStateHolder.deviceAddress.value = connectData.address()
            serviceConnection = createServiceConnection()
            // The service is bound and started only while no bound service is known yet. A service
            // that is already bound is reused for the new address.
            if (bluetoothService == null) {
                PlatformLog.debug( "this.bluetoothService == null")
                context.applicationContext.bindService(
                    Intent(context, BluetoothLeService::class.java),
                    serviceConnection!!,
                    Context.BIND_AUTO_CREATE
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(
                    Intent(
                        context,
                        BluetoothLeService::class.java
                    )
                )
                else context.startService(Intent(context, BluetoothLeService::class.java))
            }
            // With an empty address the service may still have been bound and started above, but
            // no connect job is launched.
            if (connectData.address().isNotEmpty()) {
                PlatformLog.debug("onConnectChange(ConnectState.CONNECTION)")
                connectionStateHolder.onConnectChange(ConnectionState.CONNECTION)
                PlatformLog.debug("selectDevice: stopScan")
                scanner?.stopScan(scanCallback)
                PlatformLog.debug("selectDevice: connect")
                // At most one connect job runs at a time. While one is still polling, a later
                // connect does not start another, and the running job keeps the address it
                // captured.
                if (connectJob == null || connectJob?.isActive == false) {
                    connectJob = scope.launch {
                        // The loop checks every 2000 ms and re-emits CONNECTION on each round. For
                        // example, if binding completes after 3 s, the checks at 0 s and 2 s fail
                        // and connect2 runs after the check at 4 s.
                        while (bluetoothService == null) {
                            PlatformLog.debug("selectDevice: bluetoothService == null, wait 2000mls...")
                            connectionStateHolder.onConnectChange(ConnectionState.CONNECTION)
                            delay(2000)
                        }
                        // callback is non-null here because onServiceConnected assigns it before
                        // publishing bluetoothService.
                        bluetoothService?.connect2(connectData.address(), callback!!)
                        dfuAddress = connectData.address()
                    }
                }
            } else PlatformLog.debug("mac is empty")
    }
    fun disconnect(){
        cleanup(false)
    }

    fun setLogger(iLogger: LogHub.LogSink) {
        logSink = iLogger
    }
    /**
     * bleCache is created fresh on every call, so duplicate filtering applies only within one
     * scan. When timeout milliseconds pass, onFound(false, ConnectCommand(""), "", SignalInfo(0))
     * marks the end of the scan.
     */
    fun startScan(timeout:Long,findDevice:DeviceFinder,scanStatus:ScanListener?){
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        val bleCache:MutableList<String> = mutableListOf()
        checkBluetooth(bluetoothAdapter)
        // The previous callback's scan is stopped before scanCallback is replaced; otherwise it
        // would keep running with no reference left to stop it.
        scanCallback?.let { scanner?.stopScan(it) }
        scanner = bluetoothAdapter?.bluetoothLeScanner

        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()

        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                if(result.device == null || result.device.address == null) return
                val mac = result.device.address
                // A device without a name is labelled "unknown_name". That label contains neither
                // filter substring, so such devices are never reported.
                val name = result.device.name ?: "unknown_name"
                PlatformLog.debug("ALL mac: $mac, name: $name, rssi: ${result.rssi}")
                // Each MAC is cached on first sight, whether or not it matches. This means it is
                // reported at most once per scan, and its name is not checked again.
                if(!bleCache.any { it == mac }){
                    bleCache.add(mac)
                    // The match is a case-insensitive substring check. For example, "MyDFU_01"
                    // matches through "dfu".
                    if(name.lowercase().contains("pritok") || name.lowercase().contains("dfu")) {
                        findDevice.onFound(true, ConnectCommand(mac), name, SignalInfo(result.rssi))
                        PlatformLog.debug("ONCE mac: $mac, name: $name, rssi: ${result.rssi}")

                    }
                }
            }
        }

        PlatformLog.debug( "startScanBluetoothDevices")

        // The adapter gives no LE scanner while Bluetooth is still turning on; the scan is then
        // skipped and only the timeout below reports the end.
        scanner?.startScan(null, settings, scanCallback)

        // If an earlier scan job is still active, no new timer starts, and the earlier timer's end
        // also ends this scan.
        if (scanJob == null || scanJob?.isActive == false) {
            scanJob = scope.launch {
                delay(timeout)
                bluetoothAdapter?.cancelDiscovery()
                findDevice.onFound(false, ConnectCommand(""), "",SignalInfo(0))
                // stopScan cancels scanJob, which is this coroutine. Because it is the last step,
                // nothing after it is skipped.
                stopScan()
            }
        }
    }

    fun stopScan(){
        PlatformLog.debug( "stopScanBluetoothDevices")
        scanner?.stopScan(scanCallback)
        scanJob?.cancel()
        // Nulling the callback makes the stop-previous step in startScan skip it next time.
        scanCallback = null
        PlatformLog.debug( "stopScanBluetoothDevices done")
    }
    fun refreshConnectState(){
        connectionStateHolder.refresh()
        // Until the service has bound and the callback exists, the reported state is CONNECTION.
        connectionStateHolder.setConnectState(callback?.status ?: ConnectionState.CONNECTION)
    }
    /**
     * Unlike disconnect, this keeps the service bound and leaves serviceConnection and the stored
     * preferences alone. It drops the adapter so that the next connect or scan looks it up again.
     */
    fun onBluetoothOff(connectState: ConnectionState) {
        PlatformLog.debug( "bluetoothOff :: this.callback = $callback")
        callback?.cancelReconnect()
        callback?.disconnect2()
        callback?.resetState()
        bluetoothService?.disconnect()
        bluetoothAdapter = null
        connectionStateHolder.onConnectChange(connectState)
    }
    private fun hasConnectPermission(): Boolean {
        // This check is consulted only on API 31 and above, where BLUETOOTH_CONNECT is a runtime
        // permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * It is installed in scope, so an uncaught exception in the scan or connect job is printed and
     * logged instead of crashing the process, and the other job keeps running.
     */
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable){
            exception.printStackTrace()
            PlatformLog.logTagged("BtButtonPlatform", "exception = ${Unit}")
            PlatformLog.logTagged("BtButtonPlatform", "exception2 = $exception")
        }
    }
}
