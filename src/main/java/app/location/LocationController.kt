/*
 * Answers location requests that arrive over the server connection. Each LocationFix event starts
 * its own coroutine. That coroutine checks the user preference and the location source, shows a
 * progress notification and starts a provider handle. It then requests a fix with a 30 s limit and
 * tries an address lookup with a 5 s limit. The resulting LocationStatus is first shown as a final
 * notification and then sent back through the server repository. statusFlow lets observers follow
 * the permission preference that gates every request.
 */
package app.location

import app.location3.LocationSource
import app.server.ServerRepository
import device.settings.ServerSettings
import events.AlertSink
import events.ChangeEvent
import foreground.ProviderHandle
import geo.Accuracy
import geo.LocationOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class LocationController(
    private val preferenceManager: ServerSettings,
    private val serverRepository: ServerRepository,
    private val locationManager: LocationSource,
    private val notificationRepository: AlertSink,
    private val providerForegroundRepository: () -> ProviderHandle
) {

    /**
     * The SupervisorJob keeps one failing request coroutine from cancelling the event collection
     * or the other requests running in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Holds only the latest send; sendStatus cancels it before launching a new one, so a send
     * still running when another request finishes is dropped.
     */
    private var job: Job? = null

    // Current permission state, emitted once at start and again whenever that preference changes.
    val statusFlow = preferenceManager.events
        .onStart { emit(KEY_PULT_REQUEST_LOCATION_USER_PERMISSION) }
        .filter { it == KEY_PULT_REQUEST_LOCATION_USER_PERMISSION }
        .map {
            // The preference is read fresh on each emission; because the flow is cold, every new
            // collector gets its own start emission and thus an immediate current value.
            preferenceManager.isPultRequestLocationUserPermission
        }

    init {
        // Each event launches a separate child instead of working inline, so a request taking up
        // to 35 s never delays collecting the next event, and several requests may run at once.
        serverRepository.connectionStatus
            .filterIsInstance<ChangeEvent.LocationFix>()
            .onEach { event ->
                scope.launch {
                    val id = event.id
                    val status = resolveLocation(id)
                    showStatusNotification(id, status)
                    sendStatus(id, status)
                }
            }
            .launchIn(scope)
    }

    private suspend fun requestLocationFix(): LocationOutcome =
        withTimeout(REQUEST_TIMEOUT_MS) {
            locationManager.getCurrentLocation(
                Accuracy.BEST, false
            )
        }

    /**
     * Checks run in a fixed order and stop at the first failure, for example preference off gives
     * Rejected without touching the location source, a disabled service gives ServiceDisabled, and
     * an unavailable source gives NoPermission; none of these starts the provider handle.
     */
    private suspend fun resolveLocation(id: Int): LocationStatus {
        var providerHandle: ProviderHandle? = null
        return try {
            if (!preferenceManager.isPultRequestLocationUserPermission) {
                return LocationStatus.Rejected
            }

            if (!locationManager.isEnabled) {
                return LocationStatus.ServiceDisabled
            }

            if (!locationManager.isAvailable) {
                return LocationStatus.NoPermission
            }

            notificationRepository.show(
                id,
                NOTIFICATION_LOCATING_TITLE,
                NOTIFICATION_LOCATING_TEXT,
                true
            )

            // A new handle is obtained per request and must be stopped on both paths, which is why
            // it is held in a nullable var that the catch block can see.
            providerHandle = providerForegroundRepository()
            providerHandle.start()

            val status = when (val outcome = requestLocationFix()) {
                is LocationOutcome.Found -> {
                    // runCatching absorbs the lookup's own timeout and any lookup error, so the
                    // result is still Located with a null address rather than Timeout.
                    val address = runCatching {
                        withTimeout(ADDRESS_LOOKUP_TIMEOUT_MS) {
                            locationManager.reverseLookup(outcome.location)
                        }
                    }.getOrNull()
                    LocationStatus.Located(outcome.location, address)
                }

                LocationOutcome.NoPermission -> LocationStatus.NoPermission
                LocationOutcome.NotFound -> LocationStatus.Unavailable
                LocationOutcome.Disabled -> LocationStatus.ServiceDisabled
                LocationOutcome.Failure -> LocationStatus.Unknown
            }
            providerHandle.stop()
            status
        } catch (ex: Exception) {
            providerHandle?.stop()
            // Only the fix timeout maps to Timeout; any other exception reported by the location
            // source or the handle maps to Unavailable.
            if (ex is TimeoutCancellationException) LocationStatus.Timeout else LocationStatus.Unavailable
        }
    }

    private fun sendStatus(id: Int, status: LocationStatus) {
        job?.cancel()
        job = scope.launch {
            serverRepository.sendConnectionStatus(id, status)
        }
    }

    private fun showStatusNotification(id: Int, status: LocationStatus) {
        // Every failure shares one title, while the text below separates the reasons, with Unknown
        // and Unavailable sharing the generic failure text.
        val title = when (status) {
            LocationStatus.Rejected -> NOTIFICATION_REJECTED_TITLE
            LocationStatus.Unavailable,
            LocationStatus.ServiceDisabled,
            LocationStatus.Unknown,
            LocationStatus.NoPermission,
            LocationStatus.Timeout -> NOTIFICATION_FAILED_TITLE
            is LocationStatus.Located -> NOTIFICATION_SENT_TITLE
        }
        val text = when (status) {
            LocationStatus.Rejected -> NOTIFICATION_TEXT_REQUEST_REJECTED_BY_USER
            LocationStatus.ServiceDisabled -> NOTIFICATION_TEXT_REQUEST_LOCATION_SERVICE_DISABLED
            LocationStatus.Timeout -> NOTIFICATION_TEXT_REQUEST_TIMEOUT
            LocationStatus.NoPermission -> NOTIFICATION_TEXT_REQUEST_NO_PERMISSION
            LocationStatus.Unknown,
            LocationStatus.Unavailable -> NOTIFICATION_TEXT_REQUEST_FAILED
            is LocationStatus.Located -> NOTIFICATION_TEXT_REQUEST_COMPLETED
        }
        // The same id as the progress notification is reused, and the flag is false here where the
        // progress one passed true.
        notificationRepository.show(id, title, text, false)
    }


    companion object {
        /**
         * Used both as the start emission and as the filter value in statusFlow, so the two must
         * stay equal.
         */
        private const val KEY_PULT_REQUEST_LOCATION_USER_PERMISSION = "pult_request_location_user_permission"

        /**
         * Fix timeout; together with the address lookup limit a request can take up to 35 s.
         */
        private const val REQUEST_TIMEOUT_MS = 30_000L
        private const val ADDRESS_LOOKUP_TIMEOUT_MS = 5_000L

        /**
         * User-facing notification strings, with one title per outcome group and one text per
         * failure reason.
         */
        private const val NOTIFICATION_LOCATING_TITLE = "Поиск местоположения..."
        private const val NOTIFICATION_LOCATING_TEXT = "Определяем текущее местоположение по запросу с пульта охраны"

        private const val NOTIFICATION_REJECTED_TITLE = "Отклонён запрос местоположения"
        private const val NOTIFICATION_TEXT_REQUEST_REJECTED_BY_USER = "Запрос с пульта охраны на получение текущего местоположения отклонен (Нет разрешения пользователя)"
        private const val NOTIFICATION_TEXT_REQUEST_LOCATION_SERVICE_DISABLED =
            "По запросу с пульта охраны не удалось определить текущее местоположение (Отключена служба определения местоположения)"
        private const val NOTIFICATION_TEXT_REQUEST_TIMEOUT =
            "По запросу с пульта охраны не удалось определить текущее местоположение (Превышено время ожидания)"
        private const val NOTIFICATION_TEXT_REQUEST_NO_PERMISSION =
            "По запросу с пульта охраны не удалось определить текущее местоположение (Приложению недостаточно разрешения для определения местоположения)"

        private const val NOTIFICATION_FAILED_TITLE = "Местоположение не определено"
        private const val NOTIFICATION_TEXT_REQUEST_FAILED =
            "По запросу с пульта охраны не удалось определить текущее местоположение"

        private const val NOTIFICATION_SENT_TITLE = "Местоположение отправлено"
        private const val NOTIFICATION_TEXT_REQUEST_COMPLETED =
            "По запросу с пульта охраны текущее местоположение отправлено"
    }
}
