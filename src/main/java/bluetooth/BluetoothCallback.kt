/*
 * Separates the GATT session from the button state. The session pulls intervals, device info and
 * battery parsing through this interface, and pushes connection changes, readiness, errors, RSSI
 * and characteristic data back through it.
 */
package bluetooth

import app.button.ConnectionState
import app.button.DeviceInfo

/**
 * What the GATT session (BluetoothPlatform) reports to, and asks of, the button's state holder.
 */
interface BluetoothCallback {
    fun rssiInterval(): Long
    fun batteryInterval(): Long
    fun onConnectionState(state: ConnectionState)
    fun onReady()
    fun onError(error: Exception)
    fun onRssi(rssi: Int)
    fun deviceInfo(): DeviceInfo
    fun parseBatteryLevel(data: ByteArray): Int?
    fun onCharacteristicRead(serviceId: String, charId: String, data: ByteArray)
    fun onCharacteristicChanged(uuid: String, value: ByteArray)
}
