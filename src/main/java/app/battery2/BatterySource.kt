/*
 * Offers the battery level both ways: getValue reads it now, and flow pushes each change with its
 * direction.
 */
package app.battery2

import kotlinx.coroutines.flow.SharedFlow

/** The battery level now, and each change of it while [flow] has collectors. */
interface BatterySource {
    fun getValue(): Int
    val flow: SharedFlow<BatteryEvent>
}

/** Whether the level rose or fell since the last reading. */
enum class ChargeState { CHARGING, DISCHARGING }

data class BatteryEvent(val level: Int, val state: ChargeState)
