/*
 * Reads the low-balance limit of the alert SIM slot and formats amounts in roubles. balance()
 * wraps the slot info, which may be absent, and threshold parses the slot's limit text. For
 * example, "150.5" gives 150.5, while a missing slot, a missing limit or "abc" gives 0.0.
 */
package app.balance

import device.settings.DeviceSettings
import java.text.NumberFormat
import java.util.Locale
import sim.balance.model.SimSlotControlBalance

/** Balance control of the SIM slot chosen for alerts (DeviceSettings' alert slot). */
fun DeviceSettings.balance(): BalanceControl = BalanceControl(getSimSlotInfo(simSlotCount))

class BalanceControl(private val slot: SimSlotControlBalance?) {
    /** The low-balance limit set for the slot; 0 when none is set or it is not a number. */
    fun threshold(): Double = slot?.limit?.toDoubleOrNull() ?: 0.0
}

/** The amount in roubles, in the Russian locale's currency format. */
val Double.formattedRubBalance: String
    get() = NumberFormat.getCurrencyInstance(Locale("ru", "RU")).format(this)
