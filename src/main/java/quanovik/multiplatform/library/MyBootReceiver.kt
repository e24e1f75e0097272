/*
 * Keeps a saved Bluetooth device's connection in step with system broadcasts. On boot it builds a
 * client and sends a connect command for the saved address, unless the client is already running.
 * Airplane mode and Bluetooth adapter changes are reported through DfuConnectionManager and
 * BluetoothPlatform, and the device is reconnected when the adapter comes back on. Link connect
 * and disconnect events for the saved device update BluetoothLeService and record a timestamp.
 * Each action is checked on its own, and airplaneModeOn is the only state carried between
 * broadcasts, held per receiver instance.
 */
package quanovik.multiplatform.library

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.bluetooth.BleClientBuilder
import app.button.ConnectCommand
import app.button.ConnectionState
import storage.DevicePrefs

class MyBootReceiver : BroadcastReceiver() {
    companion object {
        var lastIntent: Intent? = null
    }

    // Set while airplane mode is on, so the Bluetooth shutdown it causes is not reported as BLUETOOTH_OFF
    private var airplaneModeOn: Boolean = false

    /**
     * A missing setting falls back to 0, and any nonzero value counts as on.
     */
    private fun isAirplaneModeOn(context: Context): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }


    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent != null) {
            PlatformLog.debug("onReceive intent action " + intent.action)
        }
        // When intent is null, action is null, and Kotlin's nullable String equals returns false
        // against each constant, so none of the branches below run.
        val action = intent?.action
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) ||
            action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)
        ) {
            PlatformLog.debug("onReceive: ACTION_BOOT_COMPLETED/LOCKED_BOOT_COMPLETED")
            if (context != null) {
                val prefs = DevicePrefs(context)

                // An empty saved address means no device has been chosen, so nothing is sent on
                // boot.
                prefs.savedAddress().let {
                    if (it.isNotEmpty()) {

                        with(
                            BleClientBuilder(
                                context,
                                0,
                                notifyTitle = "",
                                showNotification = true
                            ).build()
                        ) button@{
                            // This return is non-local from the inline with block, so it leaves
                            // onReceive entirely rather than only the block.
                            if (this.isRunning) return

                            this.btButton.writeData(
                                ConnectCommand(it)
                            )
                            PlatformLog.debug("onReceive: selectDevice $it")

                        }
                    } else {
                        PlatformLog.debug("onReceive: no device")
                    }
                }
            }
        }


        if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            if (isAirplaneModeOn(context!!)) {
                airplaneModeOn = true
                DfuConnectionManager.instance?.onBluetoothOff(ConnectionState.AIRPLANE_MODE)
                BluetoothPlatform.dispatchStatus(ConnectionState.AIRPLANE_MODE)
                PlatformLog.debug("onReceive: ACTION_AIRPLANE_MODE_CHANGED on")
            } else {
                // Clearing the flag here and again at STATE_ON means a later manual Bluetooth
                // shutdown is reported as BLUETOOTH_OFF again.
                airplaneModeOn = false
                PlatformLog.debug("onReceive: ACTION_AIRPLANE_MODE_CHANGED off")
            }
        }

        if (action.equals(BluetoothAdapter.EXTRA_STATE) ||
            action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)
        ) {


            // The adapter's new state is read from EXTRA_STATE. The ERROR default matches no
            // branch of the when below, so a missing extra does nothing.
            val preState = intent?.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR
            )

            PlatformLog.debug("onReceive: bt = $preState")



            when (preState) {
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    if (context != null && !airplaneModeOn) {
                        val prefs = DevicePrefs(context)
                        if (prefs.savedAddress().isNotEmpty()) {
                            // The connection is marked down for the MAC the manager is currently
                            // using. The saved address only serves as the check that some device
                            // was chosen.
                            DfuConnectionManager.currentMac?.let {
                                BluetoothLeService.updateConnection(
                                    device = it,
                                    state = false
                                )
                            }
                            DfuConnectionManager.instance?.onBluetoothOff(ConnectionState.BLUETOOTH_OFF)
                            BluetoothPlatform.dispatchStatus(ConnectionState.BLUETOOTH_OFF)
                            PlatformLog.debug("onReceive: STATE_TURNING_OFF")
                        }
                    }
                }

                // STATE_ON is the only state that reconnects, and STATE_OFF and STATE_TURNING_ON
                // fall through untouched. The reconnect targets currentMac rather than the saved
                // address, and nothing happens if either one is missing.
                BluetoothAdapter.STATE_ON -> {
                    airplaneModeOn = false
                    if (context != null) {

                        val prefs = DevicePrefs(context)
                        val address = prefs.savedAddress()
                        DfuConnectionManager.currentMac?.let { mac ->
                            if (address.isNotEmpty()) {
                                DfuConnectionManager.instance?.connect(
                                    ConnectCommand(
                                        mac
                                    )
                                )
                                BluetoothPlatform.dispatchStatus(ConnectionState.BLUETOOTH_ON)
                                PlatformLog.debug("onReceive: STATE_TURNING_ON")
                            }
                        }
                    }
                }
            }
        }
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            val device =
                intent?.extras?.get(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
            if (context != null) {
                val prefs = DevicePrefs(context)
                // Link events from any device other than the saved one are ignored.
                if (prefs.savedAddress() == device.address) {
                    PlatformLog.debug(
                        "=================ACTION_ACL_CONNECTED = ${device.address}"
                    )
                    BluetoothLeService.updateConnection(
                        device = device.address,
                        state = true
                    )

                    // Records the connect time in milliseconds since the epoch, the same clock
                    // used by recordDisconnect below.
                    BluetoothLeService.recordConnect(System.currentTimeMillis())
                }
            }

        }


        // Mirrors the connect handler: the saved device is marked disconnected and the disconnect
        // time is recorded.
        if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            val device =
                intent?.extras?.get(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
            if (context != null) {
                val prefs = DevicePrefs(context)
                if (prefs.savedAddress() == device.address) {
                    PlatformLog.debug(
                        "=================ACTION_ACL_DISCONNECTED = ${device.address}"
                    )
                    BluetoothLeService.updateConnection(
                        device = device.address,
                        state = false
                    )
                    BluetoothLeService.recordDisconnect(System.currentTimeMillis())
                }
            }
        }

    }

}
