/*
 * Routes every server exchange through one of three links chosen from the stored ServerInfo and
 * the protocol setting: web (WebManager), IKTC (CsConnectionManager) or ITAB (Driver). A LinkState
 * flow is refreshed from web commands and a one-second poll, and ChangeEvents go out on a shared
 * flow for state changes, connect and disconnect actions and web requests. The connect and
 * disconnect methods set the stored entry's user-connected flag around opening and closing the
 * link. The send methods act only while that flag is set, and return false when the link has no
 * such message or the send throws.
 */
package app.server

import address.Address
import alert.AlertInfo
import app.driver.Driver
import app.driver.DriverConfiguration
import app.location.LocationStatus
import app.state.WorkState
import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager
import com.quanovik.multiplatform.tk.data.server.cs.iktc.TriLegacyServerConfiguration
import com.quanovik.multiplatform.tk.exception.ConnectException
import command.Command
import connection.CloseReason
import connection.UseProtocol
import device.settings.ServerSettings
import events.ChangeEvent
import geo.Location2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import ping.model.ConnectInfoList
import server.dto.ConnectionResult
import server.dto.ServerInfo
import web.WebManager

/**
 * The app's one door to the monitoring server. The stored server entry picks the transport: a web
 * entry goes over HTTP(S), a socket entry over IKTC (UDP) or, with protocol ITAB, over the stream
 * socket.
 */
class ServerRepository(
    private val webManager: WebManager,
    private val csManager: CsConnectionManager,
    private val driver: Driver,
    private val settings: ServerSettings,
) {
    /**
     * WEB serves PrtGrdWeb entries; a CsBasic entry is ITAB when the stored protocol is ITAB and
     * IKTC otherwise.
     */
    private enum class Link { WEB, IKTC, ITAB }

    private companion object {
        /** The IKTC state byte of an active alert: the code holds the alert state as a flag (AlertInfo.state), on = 1. */
        val ALERT_STATE = WorkState(1)
    }

    /**
     * SupervisorJob keeps one failed child, such as a launched close, from cancelling the state
     * poll and the command collector.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * With no replay, only collectors active at that moment see an event. DROP_OLDEST means emit
     * never suspends and tryEmit always succeeds; a slow collector loses the oldest events once
     * more than 100 are queued.
     */
    private val events = MutableSharedFlow<ChangeEvent>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val connectionStatus: SharedFlow<ChangeEvent> = events.asSharedFlow()

    /**
     * Starts all false until the first refresh, which the poll runs at once.
     */
    private val linkState = MutableStateFlow(LinkState(connected = false, isRunning = false, isCurrent = false))
    val state: StateFlow<LinkState> = linkState.asStateFlow()

    /**
     * Holds the pult flag only for IKTC; refreshState sets it, and it is null for every other link
     * or none.
     */
    private val ktcStatus = MutableStateFlow<Boolean?>(null)

    init {
        scope.launch {
            // Location and full-state requests from the web server become events; connection
            // changes refresh the state at once instead of at the next poll tick.
            webManager.commands().collect { command ->
                when (command) {
                    is Command.AidLocation -> events.emit(ChangeEvent.LocationFix(command.aid))
                    is Command.AidFull -> events.emit(ChangeEvent.StateRequest(command.aid))
                    is Command.ServerConnectionChanged, is Command.PultConnectionChanged -> refreshState()
                    else -> {}
                }
            }
        }
        // The socket transports report their link through flags only, so they are read every second.
        scope.launch {
            while (true) {
                refreshState()
                delay(1000)
            }
        }
    }

    /** True while the user has connected a server (the stored entry says so). */
    fun isTabServer(): Boolean = when (val info = settings.serverInfo) {
        is ServerInfo.CsBasic -> info.userConnectToServer
        is ServerInfo.PrtGrdWeb -> info.userConnectToServer
        else -> false
    }

    /** True while a server entry is stored, connected by the user or not. */
    fun isCsServer(): Boolean = link() != null

    /**
     * The ITAB choice reads settings.protocol, not the entry, so the same CsBasic entry changes
     * link when the protocol setting changes. Passing info lets a caller map an entry that is not
     * stored.
     */
    private fun link(info: ServerInfo? = settings.serverInfo): Link? = when (info) {
        is ServerInfo.PrtGrdWeb -> Link.WEB
        is ServerInfo.CsBasic -> if (settings.protocol == UseProtocol.ITAB) Link.ITAB else Link.IKTC
        else -> null
    }

    /**
     * Builds the link state from the transport's own flags. For example, a user-connected CsBasic
     * on IKTC, with csManager connected and its pult not, gives LinkState(true, false, true) and a
     * ktcStatus of false. With no connected server, both flags are false and ktcStatus is null.
     */
    private suspend fun refreshState() {
        val current = isTabServer()
        val link = if (current) link() else null
        val (connected, running) = when (link) {
            Link.WEB -> webManager.isServerConnected() to webManager.isPultConnected()
            Link.IKTC -> csManager.isConnected to csManager.isPultConnected
            // ITAB has one flag, so isRunning always equals connected there.
            Link.ITAB -> driver.isConnected to driver.isConnected
            null -> false to false
        }
        ktcStatus.value = if (link == Link.IKTC) running else null
        val new = LinkState(connected, running, current)
        // Data class equality means the one-second poll emits Changed only when the state really
        // changes.
        if (linkState.value != new) {
            linkState.value = new
            events.emit(ChangeEvent.Changed)
        }
    }

    /** Opens the link of the stored server; at start-up, when the user had connected one. */
    fun connect() {
        // With no stored entry nothing happens, and the user-connected flag is not checked here.
        // The web path starts polling without passing the entry to updateWeb, unlike open.
        val info = settings.serverInfo ?: return
        scope.launch {
            try {
                // The web link logs in from its polling loop, which retries on its own.
                if (info is ServerInfo.PrtGrdWeb) webManager.startPolling() else open(info)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so cancelling the scope ends the coroutine. Any other
                // failure is only logged, with no retry for the socket links.
                throw e
            } catch (e: Exception) {
                AppLogger.log("ServerRepository::connect fail: $e")
            }
        }
    }

    /**
     * Every failure leaves as an exception: an invalid ITAB configuration as
     * IllegalArgumentException, a refused driver connect as ConnectException, and an IKTC failure
     * through getOrThrow on its Result.
     */
    private suspend fun open(info: ServerInfo) {
        when (info) {
            is ServerInfo.PrtGrdWeb -> {
                webManager.updateWeb(info)
                webManager.startPolling()
            }
            is ServerInfo.CsBasic -> if (link(info) == Link.ITAB) {
                val configuration = DriverConfiguration.Companion.create(info.host, info.port, info.deviceUid, info.deviceKey)
                    ?: throw IllegalArgumentException("Некорректные параметры подключения")
                if (!driver.connect(configuration)) throw ConnectException()
            } else {
                csManager.connect(
                    TriLegacyServerConfiguration(
                        info.deviceUid,
                        info.deviceKey,
                        listOf(ConnectInfoList.ConnectInfo(info.host, info.port))
                    )
                ).getOrThrow()
            }
        }
    }

    private suspend fun close(link: Link?) {
        when (link) {
            Link.WEB -> {
                webManager.stopPolling()
                webManager.disconnect()
            }
            Link.IKTC -> csManager.disconnect()
            Link.ITAB -> driver.disconnect()
            null -> {}
        }
    }

    /**
     * copy with every field passed in order keeps the entry as it is except for the user-connected
     * flag; other entry types are returned unchanged.
     */
    private fun withUserConnect(info: ServerInfo, connected: Boolean): ServerInfo = when (info) {
        is ServerInfo.CsBasic ->
            info.copy(info.host, info.port, info.deviceUid, info.deviceKey, connected, info.configure)
        is ServerInfo.PrtGrdWeb -> info.copy(info.host, info.authData, connected, info.configure)
        else -> info
    }

    /** The user connects [serverInfo]: the open link is closed, the entry stored and its link opened. */
    suspend fun connectServer(serverInfo: ServerInfo): ConnectionResult {
        // link() is read before the new entry is stored, so this closes the old server's link;
        // storing first would close the new entry's link instead. The entry is stored as connected
        // before open, so isTabServer is already true while open runs.
        if (isTabServer()) close(link())
        settings.serverInfo = withUserConnect(serverInfo, true)
        return try {
            open(serverInfo)
            events.emit(ChangeEvent.SettingChanged(ChangeEvent.SettingChanged.Kind.CONNECT))
            refreshState()
            ConnectionResult.Connected
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.log("ServerRepository::connectServer fail: $e")
            // A failed web login leaves nothing open; the socket managers keep the configuration.
            if (serverInfo !is ServerInfo.PrtGrdWeb) close(link(serverInfo))
            // On failure the entry stays stored but is marked not connected, and the caller gets
            // Error with the exception's message; for example, a refused ITAB connect returns
            // Error from ConnectException.
            settings.serverInfo = withUserConnect(serverInfo, false)
            ConnectionResult.Error(e.message)
        }
    }

    /** The user disconnects: the link is closed and the entry kept, marked as not connected. */
    suspend fun disconnectServer() {
        // Closes whatever link the stored entry maps to, connected or not. With no entry nothing
        // is written, but DISCONNECT is still emitted.
        close(link())
        settings.serverInfo?.let { settings.serverInfo = withUserConnect(it, false) }
        events.emit(ChangeEvent.SettingChanged(ChangeEvent.SettingChanged.Kind.DISCONNECT))
        refreshState()
    }

    /** Stores [serverInfo]; when [isTabServer], it replaces the server in use, whose link is closed. */
    fun setServerInfo(serverInfo: ServerInfo, isTabServer: Boolean) {
        // The open link is captured before the entry is overwritten. The close is launched, so
        // this returns before the link is down, and the new entry is not opened here.
        val open = if (isTabServer && isTabServer()) link() else null
        settings.serverInfo = serverInfo
        if (open != null) {
            scope.launch { close(open) }
            events.tryEmit(ChangeEvent.SettingChanged(ChangeEvent.SettingChanged.Kind.DISCONNECT))
        }
    }

    /** Forgets the server entry, closing its link. */
    fun resetServer() {
        // Follows the same order as setServerInfo. close(null) does nothing when no server was
        // connected, yet DISCONNECT is always emitted.
        val open = if (isTabServer()) link() else null
        settings.serverInfo = null
        scope.launch { close(open) }
        events.tryEmit(ChangeEvent.SettingChanged(ChangeEvent.SettingChanged.Kind.DISCONNECT))
    }

    /** The web server's address while a web link is open. */
    fun getServerUrl(): String? = webManager.currentBaseUrl()

    fun getConnectionInfo(): SharedFlow<ChangeEvent> = connectionStatus

    /** The pult link of an IKTC connection; null while no IKTC server is in use. */
    fun getKtcStatus(): StateFlow<Boolean?> = ktcStatus.asStateFlow()

    /** Runs one send; a failure counts as not sent. */
    private suspend fun send(name: String, block: suspend (Link?) -> Boolean): Boolean =
        try {
            // While the user has no server connected, the block gets null, and every caller maps
            // null to false.
            block(if (isTabServer()) link() else null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.log("ServerRepository::$name fail: $e")
            false
        }

    /**
     * Tells the server why the session closes. With [linkState] false the link is not kept
     * afterwards; [toPult] makes the web close wait for the pult's reply. IKTC has no close message.
     */
    suspend fun setLinkState(closeReason: CloseReason, linkState: Boolean, toPult: Boolean = false): Boolean {
        val link = if (isTabServer()) link() else null
        // link is taken before the send, so the close below acts on the same link the message went
        // to.
        val sent = send("setLinkState") {
            when (it) {
                Link.WEB -> webManager.sendClose(closeReason, toPult)
                Link.ITAB -> { driver.sendClose(closeReason); true }
                else -> false
            }
        }
        // Runs whether or not the message was sent; inside this function, linkState is the Boolean
        // parameter, not the state flow. The web link only stops polling and is not disconnected,
        // while other links are closed.
        if (!linkState) {
            when (link) {
                Link.WEB -> webManager.stopPolling()
                else -> close(link)
            }
        }
        return sent
    }

    /** The periodic test message. */
    suspend fun checkConnection(): Boolean = send("checkConnection") {
        when (it) {
            Link.WEB -> webManager.pingPult()
            Link.IKTC -> { csManager.sendEmptyCommand(); true }
            Link.ITAB -> { driver.sendTesting(); true }
            null -> false
        }
    }

    /** Keeps the link alive while the tracker has no location to send. */
    suspend fun pingServer(): Boolean = send("pingServer") {
        when (it) {
            Link.WEB -> webManager.pingPult()
            Link.IKTC -> { csManager.sendEmptyCommand(); true }
            Link.ITAB -> { driver.sendTesting(); true }
            null -> false
        }
    }

    /** The battery report: the level with the alert and normal thresholds and whether control is on. */
    suspend fun sendSettings(level: Int, alertLevel: Int, normalLevel: Int, enable: Boolean): Boolean =
        send("sendSettings") {
            when (it) {
                // IKTC has no battery message here and returns false.
                Link.WEB -> webManager.sendBattery(level, alertLevel, normalLevel, enable)
                // Only the level is known here: no voltage or temperature, and not charging.
                Link.ITAB -> { driver.sendBattery(level, 0, 0, false); true }
                else -> false
            }
        }

    /** The SIM balance report; only the web link has a balance message. */
    suspend fun sendBalance(value: Float, limit: Float, simName: String?, indexSlot: Int): Boolean =
        send("sendBalance") {
            when (it) {
                Link.WEB -> webManager.sendBalance(value, limit, simName, indexSlot)
                else -> false
            }
        }

    /** The app-info report: the app's name and version and the OS version. */
    suspend fun fetchRemote(name: String?, version: String?, deviceInfo: String?): Boolean =
        send("fetchRemote") {
            when (it) {
                // Null texts are sent as empty strings.
                Link.WEB -> webManager.register(name.orEmpty(), version.orEmpty(), deviceInfo.orEmpty())
                Link.ITAB -> { driver.sendInfo(name.orEmpty(), version.orEmpty(), deviceInfo.orEmpty()); true }
                else -> false
            }
        }

    /**
     * The alert send (the core graph's StateCallback): waits until the link of the connected server
     * is up and sends the alert, trying again every 3 s until the server takes it. False when no
     * server is connected; ITAB has no alert message.
     */
    suspend fun waitForLink(): Boolean {
        // The condition is checked on every round, so the loop ends with false once the user
        // disconnects or the protocol turns to ITAB. first suspends until the link is up or no
        // server is in use, and the state can lag the transport by about a second. For the web
        // link the attempt is webManager.checkConnection(); IKTC sends ALERT_STATE. For example,
        // two failed tries then a success return true after about 6 s.
        while (isTabServer() && link() != Link.ITAB) {
            state.first { it.connected || !it.isCurrent }
            val sent = send("waitForLink") {
                when (it) {
                    Link.WEB -> webManager.checkConnection()
                    Link.IKTC -> csManager.sendState(ALERT_STATE, true)
                    else -> false
                }
            }
            if (sent) return true
            delay(3000)
        }
        return false
    }

    /** Answers the server's full-state request [id] with the alert state; only the web link has it. */
    suspend fun sendEvent(id: Int, event: AlertInfo): Boolean = send("sendEvent") {
        when (it) {
            Link.WEB -> { webManager.sendEvent(id, event); true }
            else -> false
        }
    }

    /** Sends a location fix with its address. */
    suspend fun sendCommand(location: Location2, address: Address): Boolean = send("sendCommand") {
        // The web and IKTC results pass through; ITAB counts as sent once the call returns.
        when (it) {
            Link.WEB -> webManager.sendLocation(location, address)
            Link.IKTC -> csManager.sendLocation(location, address)
            Link.ITAB -> { driver.sendLocation(location, address); true }
            null -> false
        }
    }

    /** Answers the server's location request [id]. */
    suspend fun sendConnectionStatus(id: Int, status: LocationStatus): Boolean = send("sendConnectionStatus") {
        // Both answers count as sent once the call returns; ITAB answers false.
        when (it) {
            Link.WEB -> { webManager.sendLocationStatus(id, status); true }
            Link.IKTC -> { csManager.sendStatus(id, status); true }
            else -> false
        }
    }
}

/**
 * The link as last seen: [connected] to the server, [isRunning] through to the pult, [isCurrent]
 * while the user has a server connected.
 */
data class LinkState(val connected: Boolean, val isRunning: Boolean, val isCurrent: Boolean)
