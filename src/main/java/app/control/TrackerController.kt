/*
 * Reports and toggles whether the location tracker is enabled, using ServerSettings. A STATIC
 * connection type has no tracker state (null), and a MOBILE type uses the stored flag. The flow
 * variant emits the current value first. It then rereads the flag each time the settings events
 * flow emits the "tracker_enable" key.
 */
package app.control

import connection.ConnectionType
import device.settings.ServerSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

class TrackerController(
    private val preferenceManager: ServerSettings
) {

    /**
     * Состояние трекера; null при статическом подключении.
     */
    fun isTrackerEnabled() = when (preferenceManager.type) {

        ConnectionType.STATIC -> null

        ConnectionType.MOBILE -> preferenceManager.isTrackerEnable
    }


    /**
     * The connection type is read only once, when this is called. A STATIC type gives a single
     * null, and a later change of type does not affect a flow that was already returned.
     */
    fun trackerEnabledFlow(): Flow<Boolean?> {
        val value = isTrackerEnabled()

        return when (value) {
            null -> flowOf(null)
            else -> TrackerEnabledFlow(
                upstream = preferenceManager.events,
                controller = this
            ).onStart { emit(value) }
        }
    }


    fun toggleTracker() {



        // This reads the flag and writes back its inverse. Two calls restore the original value.
        preferenceManager.isTrackerEnable = (
            !preferenceManager.isTrackerEnable
        )
    }


    /**
     * Each collect subscribes to the settings events again, through a new TrackerEnabledCollector.
     */
    class TrackerEnabledFlow(
        private val upstream: Flow<String>,
        private val controller: TrackerController
    ) : Flow<Boolean?> {

        override suspend fun collect(
            collector: FlowCollector<Boolean?>
        ) {
            upstream.collect(
                TrackerEnabledCollector(
                    downstream = collector,
                    controller = controller
                )
            )
        }

        /**
         * Передаёт текущее состояние трекера при изменении настройки "tracker_enable".
         */
        class TrackerEnabledCollector(
            private val downstream: FlowCollector<Boolean?>,
            private val controller: TrackerController
        ) : FlowCollector<String> {

            override suspend fun emit(value: String) {

                // Keys other than "tracker_enable" map to null and are dropped. Repeated events
                // for that key emit the same value again, because nothing here filters out
                // duplicates.
                when (value) {
                    "tracker_enable" -> controller
                        .preferenceManager
                        .isTrackerEnable

                    else -> null
                }.let {
                    if (it != null)
                        downstream.emit(it)
                }


            }
        }
    }
}
