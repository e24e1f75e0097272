/*
 * Builds the control screen's item list each time the battery state or the location status flow
 * emits. Battery, reboot and location items always come first, followed by notification and torch
 * items chosen by protocol. Connection type and protocol are read from settings on every emission
 * rather than observed, so a settings change shows up only after the next upstream value.
 */
package app.control

import app.location.LocationController
import app.reboot.RebootState
import app.vpn.ui.MainStateApp
import app.power.BatteryMonitor
import connection.ConnectionType
import connection.UseProtocol
import device.settings.ServerSettings
import kotlinx.coroutines.flow.combine
import strings.AppStrings
import uitext.TextMapper

class PultStateBuilder(
    private val controlLevelBatteryInteractor: BatteryMonitor,
    private val pultRequestLocationInteractor: LocationController,
    private val preferenceManager: ServerSettings,
) {
     fun getLocationMode(): ConnectionType {
        return preferenceManager.type
    }

     fun buildState() = combine(
        controlLevelBatteryInteractor.batteryState, pultRequestLocationInteractor.statusFlow
    ) { battery, notificationStatus ->
        val listItems = mutableListOf<MainStateApp.Item>().apply {
            add(MainStateApp.Item.Battery(battery))
        }
         listItems += MainStateApp.Item.Reboot(RebootState.Default)

        // Pairs the label with the background switch state: static mode has no switch state
        // (null), and mobile mode passes its background flag.
        val locationSettings = when(preferenceManager.type){
            ConnectionType.STATIC -> AppStrings.staticLocationText() to null
            ConnectionType.MOBILE ->{
                preferenceManager.isBackgroundDeterminationEnable.let {enabled ->
                    (if (enabled) AppStrings.backgroundLocationText() else AppStrings.foregroundLocationText()) to enabled
                }
            }
        }

        listItems += MainStateApp.Item.Location(text = TextMapper.toUiText(locationSettings.first), locationInBackgroundSwitchState = locationSettings.second)

        // ITAB and IKTC add notification and torch items; any other protocol adds neither, leaving
        // three items.
        when (preferenceManager.protocol) {
            UseProtocol.ITAB -> {
                listItems += MainStateApp.Item.Notification(enabled = null)
                listItems += MainStateApp.Item.Torch(enabled = false)
            }

            UseProtocol.IKTC -> {
                listItems += MainStateApp.Item.Notification(enabled = notificationStatus)
                listItems += MainStateApp.Item.Torch(enabled = true)
            }

            else -> {}
        }
        MainStateApp(
            items = listItems.toList(),
        )
    }
}
