/*
 * Lists the status popup's rows, one Item per row, each carrying the state that row shows. A
 * screen renders a row by matching on its Item subtype.
 */
package app.vpn.ui

import app.reboot.RebootState
import app.text.UiText
import app.indicator.BatteryIndicator

/** The rows of the main screen's status popup. */
data class MainStateApp(val items: List<Item>) {
    sealed class Item {
        data class Battery(val state: BatteryIndicator) : Item()
        data class Reboot(val state: RebootState) : Item()
        data class Location(val text: UiText, val locationInBackgroundSwitchState: Boolean?) : Item()
        data class Notification(val enabled: Boolean?) : Item()
        data class Torch(val enabled: Boolean) : Item()
        data class Bluetooth(val description: UiText, val enabled: Boolean?) : Item()
        data class Server(val available: Boolean) : Item()
    }
}
