/*
 * Adapts BluetoothCallback onto a single ButtonController. Every callback, and each of the
 * manager's own calls, forwards one-to-one to the controller, so all button state lives there.
 * Several entries reach the same controller method: onConnectChange and onConnectionState both
 * call onConnectionStateChanged, and refresh and onReady both resend the cache.
 */
package bluetooth

import app.bluetooth.ButtonController
import app.button.ConnectionState
import app.button.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The connection manager's side of the button: passes the GATT session's events to the
 * [ButtonController] that holds the app's listeners, and remembers the address being connected.
 */
class ConnectionStateHolder(autoStart: Boolean) : BluetoothCallback {
    val session = ButtonController(autoStart)
    /**
     * Starts as an empty string until a device is chosen; collectors see each new address.
     */
    val deviceAddress = MutableStateFlow("")

    /** Stops the state polling and sends the listeners an empty device. */
    fun cancel() = session.stop()

    /** Starts reporting the last state again, as on a new connect. */
    fun state() = session.startPolling()

    fun refresh() = session.sendCache()

    fun onConnectChange(state: ConnectionState) = session.onConnectionStateChanged(state)

    fun setConnectState(state: ConnectionState) = session.notifyState(state)

    override fun rssiInterval(): Long = session.getPollInterval()

    override fun batteryInterval(): Long = session.getBatteryInterval()

    override fun onConnectionState(state: ConnectionState) = session.onConnectionStateChanged(state)

    override fun onReady() = session.sendCache()

    override fun onError(error: Exception) = session.onError(error)

    override fun onRssi(rssi: Int) = session.setBatteryLevel(rssi)

    /**
     * Returns the controller's cached device info object.
     */
    override fun deviceInfo(): DeviceInfo = session.cache

    override fun parseBatteryLevel(data: ByteArray): Int? = session.bytesToInt(data)

    override fun onCharacteristicRead(serviceId: String, charId: String, data: ByteArray) =
        session.onCharacteristicRead(serviceId, charId, data)

    override fun onCharacteristicChanged(uuid: String, value: ByteArray) =
        session.onCharacteristicChanged(uuid, value)
}
