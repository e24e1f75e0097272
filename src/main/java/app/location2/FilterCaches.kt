/*
 * Groups the state objects that LocationFilter passes to its filters. The filters hold these same
 * objects, so clear() resets them without the filters being rebuilt.
 */
package app.location2

import parking.filter.SpeedLimitFilter
import parking.filter.StationaryFilter
import parking.filter.StopDetector

/**
 * The state the filter chain keeps between fixes; clear() starts over as if no fix had been seen.
 */
class FilterCaches {
    // Set by the stop detector: true while the device is taken to stand still.
    class GeneralCache {
        /**
         * Volatile so that a change made on one thread is seen at once by readers on another.
         */
        @Volatile
        var stopped = false
    }

    val general = GeneralCache()
    val speed = SpeedLimitFilter.ReadingHolder()
    val stationary = StationaryFilter.StationaryHistory()
    val stop = StopDetector.StopDetectorBuffer()

    fun clear() {
        general.stopped = false
        speed.clear()
        stationary.clear()
        stop.reset()
    }
}
