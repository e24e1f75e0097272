/*
 * OFF is a single enum constant, so a when over the sealed type can handle it alongside Normal and
 * Low.
 */
package app.indicator

/** The battery row of the main screen: off while battery control is off, else the level. */
sealed interface BatteryIndicator {
    enum class Mode : BatteryIndicator { OFF }

    data class Normal(val level: Int) : BatteryIndicator

    /** At or below the alert level. */
    data class Low(val level: Int) : BatteryIndicator
}
