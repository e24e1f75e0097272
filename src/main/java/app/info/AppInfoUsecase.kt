package app.info

import device.SystemInfo
import identity.Labeled
import app.server.ServerRepository
import events.ChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Notifies the server about application info.
 *
 * Relies on connection state and update service state flow as trigger points to send application info.
 */
internal class AppInfoUsecase(
    private val serverRepository: ServerRepository,
    private val systemInfo: SystemInfo,
    private val applicationInfo: Labeled,
) {
    private var job: Job? = null
    /**
     * SupervisorJob keeps a failed send from cancelling the two state collectors that share this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Is need send app info forced on connection.
     *
     * We reset this flag on any disconnect event, so the next running state will send app info again
     */
    private var needSendAppInfo: Boolean = true

    init {
        scope.launch {
            serverRepository.connectionStatus
                .mapNotNull { it as? ChangeEvent.SettingChanged }
                .collect { event ->
                    if (event.kind == ChangeEvent.SettingChanged.Kind.DISCONNECT) {
                        needSendAppInfo = true
                    }
                }
        }
        scope.launch {
            serverRepository.state
                .filter { state -> state.isRunning && state.isCurrent }
                .collect {
                    updateStateRunning()
                }
        }
    }

    /**
     * Sends application info on a running state, unless it was already sent since the last disconnect.
     */
    private fun updateStateRunning() {
        AppLogger.logCommon("AppInfoUsecase::updateStateRunning begin")

        // asap process any state changes, do not care on previous state
        job?.cancel()

        // Once a send has completed, later running states skip it until a disconnect sets the flag
        // again.
        if (needSendAppInfo == false) {
            AppLogger.logCommon("AppInfoUsecase::updateStateRunning needSendAppInfo is false, return")
            return
        }

        // The previous send is always cancelled above, even when this call returns early. So a
        // newer running state supersedes an in-flight send.
        job = scope.launch {
            AppLogger.logCommon("AppInfoUsecase::updateStateRunning sendAppInfo...")

            val title = applicationInfo.getTitle()
            val description = applicationInfo.getDescription()
            val deviceInfo = systemInfo.getDeviceInfo()
            serverRepository.fetchRemote(title, description, deviceInfo)

            AppLogger.logCommon("AppInfoUsecase::updateStateRunning sendAppInfo complete")
            // This is cleared only after fetchRemote returns. If the send is cancelled or throws,
            // the flag stays true and the next running state retries.
            needSendAppInfo = false
        }
    }
}
