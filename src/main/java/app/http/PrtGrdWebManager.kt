/*
 * Connects a polling web session to the app's command stream. A polling coroutine reauthorizes
 * through sessionManager, fetches events and turns each one into either a Command or a direct
 * reply to the pult. Commands go into messageQueue, which commands() exposes as a Flow. The two
 * connection flags use delegates that post change commands to that same queue. After a failed poll
 * it waits 2 s before retrying, and a 15 s timer marks the server disconnected unless a later poll
 * succeeds first. Every outgoing send method calls reauthorize() before sending.
 */
package app.http

import web.WebManager
import command.Command
import app.model.result.AuthorizationResult as CommandResult
import channel.AlternativeChannel
import address.Address
import app.location.LocationStatus
import alert.AlertInfo
import device.settings.ServerSettings
import digest.CipherFactory
import identity.Labeled
import kotlinx.coroutines.flow.Flow
import platform.AppInfo as AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import connection.CloseReason
import geo.Location2
import server.dto.ServerInfo.PrtGrdWeb
import server.dto.ServerInfoChecks
import queue.MessageQueue
import logging.AppLogger

class PrtGrdWebManager(
    private val settings: AppSettings?,
    private val connection: Labeled?,
    private val preferenceManager: ServerSettings,
    private val cipherFactory: CipherFactory,
    private val callbackChangeTimeoutAlert: (Duration) -> Unit,
): WebManager() {

    /**
     * Scope handed to sessionManager. It is separate from pollingScope, so disconnect() cancels
     * polling without touching this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val sessionManager = WebServerManager(
        scope,
        settings,
        connection,
        preferenceManager,
        cipherFactory,
        object : WebServerManager.ResultCallback {
            // Runs when authorization succeeds. It marks the pult as connected, and it converts
            // the timeout from milliseconds (30000 becomes 30 s) for the alert callback. It then
            // stores the alternative channels in preferences and sends the same hosts, ports, key
            // and uid to the queue as a Batch.
            override suspend fun onResult(result: CommandResult) {
                clearPendingState()
                isConnectToPult = true
                callbackChangeTimeoutAlert(result.timeout.toDuration(DurationUnit.MILLISECONDS))
                preferenceManager.alternativeChannel = AlternativeChannel.Result(
                    result.channels.map { AlternativeChannel.Item(it.host, it.port) },
                    result.encryptKey,
                    result.uid,
                )
                messageQueue.send(
                    Command.Batch(
                        result.channels.map { Command.Batch.Item(it.host, it.port) },
                        result.encryptKey,
                        result.uid,
                    )
                )
            }
        }
    )
    private val pollingScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Declared before the two delegated flags. Their delegates post to this queue through the
     * manager reference whenever a flag changes.
     */
    internal val messageQueue = MessageQueue()

    /**
     * Internal so that PollingTimeoutTask can clear it. The initial false does not trigger the
     * delegate, so nothing is posted during construction.
     */
    internal var isConnectToServer by ConnectToServerDelegate(false, this)

    private var isConnectToPult by ConnectToPultDelegate(false, this)

    private fun clearPendingState() {
    }

    /**
     * Handles events in their order. Named events that carry an id get an immediate error reply:
     * code -4 for AidNamedEvent and -2 for NamedEvent. Location and full-state events become
     * commands, and a disconnect event clears the pult flag. Replies are sent while the loop is
     * still running, so they go out before any of the collected commands.
     */
    private suspend fun processCommands(events: List<PrtGrdEvent>): List<Command> {
        val elementsUsed = Ref.BooleanRef()
        val elements by lazy(CommandListInit(elementsUsed))

        events.forEach { event ->
            when (event) {
                is PrtGrdEvent.AidNamedEvent -> sendResponse(
                    event.aid5,
                    event.evtName,
                    -4,
                    "Неизвестная команда"
                )
                is PrtGrdEvent.CurrentLocationEvent -> elements.add(Command.AidLocation(event.aid4))
                is PrtGrdEvent.FullStateEvent -> elements.add(Command.AidFull(event.aid3))
                is PrtGrdEvent.NamedEvent -> sendResponse(
                    event.aid2,
                    event.evtName,
                    -2,
                    "Некорректные аргументы"
                )
                // Posts PultConnectionChanged(false) only if the pult was connected.
                PrtGrdEvent.PultDisconnectEvent.INSTANCE -> isConnectToPult = false
            }
        }

        // the collected list is returned only once something was added to it
        return if (elementsUsed.element) elements else listOf()
    }

    /**
     * With a null id nothing happens, and reauthorize() is not called either.
     */
    private suspend fun sendResponse(id: Int?, name: String, code: Int, descr: String) {
        id?.let {
            val service = sessionManager.reauthorize()
            service.sendPultCommand(PrtGrdCommand.EmptyFor(name), CodeDescription(it, code, descr))
        }
    }

    /**
     * A reply code of 1 means connected. Any exception from authorization or sending is turned
     * into false.
     */
    override suspend fun checkConnection(): Boolean {
        return try {
            val service = sessionManager.reauthorize()
            val result = service.sendCommandWithReply(PrtGrdCommand.Alert.INSTANCE)
            result.code == 1
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun register(first: String, second: String, third: String): Boolean {
        return true
    }

    /**
     * Unlike checkConnection, this lets exceptions propagate to the caller.
     */
    override suspend fun pingPult(): Boolean {
        val service = sessionManager.reauthorize()
        val result = service.sendCommandWithReply(PrtGrdCommand.TestMsg.INSTANCE)
        return result.code == 1
    }

    override suspend fun sendLocation(location: Location2, address: Address): Boolean {
        // AtSymbol maps to "@", Empty and None map to an empty string, and Text maps to its own
        // value.
        val addr = when (address) {
            Address.AtSymbol -> "@"
            Address.Empty, Address.None -> ""
            is Address.Text -> address.value
        }
        val service = sessionManager.reauthorize()
        service.sendCommand(
            PrtGrdCommand.Location2.Companion.fromLocation(location, addr)
        )
        return true
    }

    /**
     * When toPult is true it waits for a reply but ignores it. It returns true in both cases
     * unless the send throws.
     */
    override suspend fun sendClose(reason: CloseReason, toPult: Boolean): Boolean {
        val service = sessionManager.reauthorize()
        val command = PrtGrdCommand.UserClose(reason.reason)
        if (toPult) {
            service.sendCommandWithReply(command)
        } else {
            service.sendCommand(command)
        }
        return true
    }

    override suspend fun sendEvent(id: Int, event: AlertInfo) {
        val service = sessionManager.reauthorize()
        // Acknowledges the request with the given id using code 1 and an empty description.
        service.sendPultCommand(PrtGrdCommand.ReplyState(event.state, event.dt), CodeDescription(id, 1, ""))
    }

    /**
     * The last Battery argument is null when enabled and 0 when disabled.
     */
    override suspend fun sendBattery(value: Int, alertLevel: Int, normalLevel: Int, enable: Boolean): Boolean {
        val service = sessionManager.reauthorize()
        service.sendCommand(
            PrtGrdCommand.Battery(
                value,
                alertLevel,
                normalLevel,
                if (enable) null else 0
            )
        )
        return true
    }

    override suspend fun sendBalance(value: Float, limit: Float, simName: String?, indexSlot: Int?): Boolean {
        val service = sessionManager.reauthorize()
        // The serializer's constructor, with all four properties present (mask 15).
        service.sendCommand(PrtGrdCommand.Balance(15, value, limit, simName, indexSlot, null))
        return true
    }

    override suspend fun sendLocationStatus(id: Int, status: LocationStatus) {
        // Maps each status to a result code; for example, Timeout gives 7. Only Located carries a
        // location and address pair. Every other status sends fromLocation(null, null).
        val (code, location) = when(status) {
            LocationStatus.NoPermission -> 5 to null
            LocationStatus.Rejected -> 6 to null
            LocationStatus.ServiceDisabled -> 4 to null
            LocationStatus.Timeout -> 7 to null
            LocationStatus.Unavailable -> -5 to null
            LocationStatus.Unknown -> -1 to null
            is LocationStatus.Located -> 1 to (status.location to status.address)
        }
        val service = sessionManager.reauthorize()
        service.sendPultCommand(
            PrtGrdCommand.Location2.Companion.fromLocation(
                location?.first,
                location?.second
            ),
            CodeDescription(
                id,
                code,
                ""
            )
        )
    }

    override suspend fun onIdle() {
    }

    override fun commands(): Flow<Command> {
        return messageQueue.flow()
    }

    /**
     * Returns null when sessionManager has no current API.
     */
    override fun currentBaseUrl(): String? {
        return sessionManager.getCurrentApi2()?.baseUrl
    }

    override fun isPultConnected(): Boolean {
        return isConnectToPult
    }

    override fun isServerConnected(): Boolean {
        return isConnectToServer
    }

    override suspend fun updateWeb(data: PrtGrdWeb) {
        sessionManager.resetAndAuthorize(data)
    }

    /**
     * The single polling coroutine. startPolling will not start a second one while this job is
     * active.
     */
    private var pollingJob: Job? = null

    /**
     * Returns early when the stored server info fails validation or when a polling job is already
     * active.
     */
    override fun startPolling() {
        AppLogger.log("PrtGrdWebManager::polling startPolling")
        val serverInfo = preferenceManager.serverInfo
        if (!ServerInfoChecks.isValid(serverInfo)) {
            AppLogger.log("PrtGrdWebManager::polling is running, return")
            return
        }
        pollingJob?.let {
            if (it.isActive) {
                AppLogger.log("PrtGrdWebManager::polling is running, return")
                return
            }
        }
        pollingJob = pollingScope.launch(
            PollingExceptionHandler(CoroutineExceptionHandler) + CoroutineName("polling")
        ) {
            // Both flags become true at startup, and each posts a change command if it was
            // previously false.
            isConnectToServer = true
            isConnectToPult = true

            var isTimeout = false
            var timeoutJob: Job? = null

            // Each pass checks for cancellation. When cancelled, it clears the server flag before
            // leaving the loop.
            while (true) {
                if (!isActive) {
                    isConnectToServer = false
                    return@launch
                }
                try {
                    // Spaces out retries after a failure. For example, if a poll fails at 0 s, the
                    // next attempt starts at 2 s, while the disconnect timer fires at 15 s unless
                    // a poll succeeds before then.
                    if (isTimeout) {
                        delay(2000)
                    }

                    val service = sessionManager.reauthorize()
                    // isTimeout tells the query whether this call is a retry after a failed poll.
                    val events = service.queryPolling(isTimeout)

                    isTimeout = false

                    // A successful poll cancels the pending timer and sets the server flag back to
                    // true. If the timer has already fired, this posts
                    // ServerConnectionChanged(true).
                    timeoutJob?.let {
                        it.cancel()
                        timeoutJob = null
                        isConnectToServer = true
                    }

                    val commands = processCommands(events)
                    // Commands are sent one at a time, in event order, each through a suspending
                    // send.
                    commands.forEach {
                        messageQueue.send(it)
                    }
                } catch (e: Exception) {
                    AppLogger.log("PrtGrdWebManager::polling e=$e")
                    when (e) {
                        is CancellationException -> {
                            AppLogger.log("PrtGrdWebManager::polling exception CancellationException: $e")

                            isConnectToServer = false

                            throw e
                        }
                        else -> {
                            // Any other error marks the next pass as a retry. A new timer starts
                            // only if none exists or the previous one was cancelled. A timer that
                            // has already fired is neither, so no new timer starts until a success
                            // clears the job. The timer is a child of the polling job, so
                            // cancelling polling also cancels it.
                            isTimeout = true
                            if (timeoutJob == null || timeoutJob?.isCancelled == true) {
                                timeoutJob = launch(CoroutineName("polling-timer disconnect")) {
                                    PollingTimeoutTask(this@PrtGrdWebManager)()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only requests cancellation. The loop notices it at its isActive check or at a suspension
     * point, which throws CancellationException.
     */
    override fun stopPolling() {
        AppLogger.log("PrtGrdWebManager::polling stopPolling")
        pollingJob?.cancel()
    }

    /**
     * Clears authorization, then cancels pollingScope's whole context, including its
     * SupervisorJob, so every coroutine in that scope is stopped.
     */
    override suspend fun disconnect() {
        sessionManager.clearAuthorization()
        pollingScope.coroutineContext.cancel()
    }
}
