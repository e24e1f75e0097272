/*
 * Keeps a set of server drivers built from a configuration's channels, picks one reachable driver
 * as the active one, and sends commands over it. connect builds the drivers and starts a loop.
 * Each pass of the loop searches for a driver, collects that driver's payloads until the stream
 * ends, then waits before searching again. Requests that expect a reply register a continuation
 * under a random request id in callbacks, and the payload collector resumes it when a payload with
 * that id arrives. Timeouts and retry delays are derived from timeoutAlert, which falls back to
 * 120 seconds. disconnect tears all of this down.
 */
package com.quanovik.multiplatform.tk.data.server.cs.iktc

import kotlinx.coroutines.Dispatchers
import app.confirm.Confirmation
import app.connection.ServerConnection
import app.events.CallbackEmitter
import geo.Location2
import address.Address
import app.location.LocationStatus
import logging.AppLogger
import packet.PacketBuffer
import packet.StringBytesEncoder
import socket.SocketFactory
import app.state.WorkState
import com.quanovik.multiplatform.tk.data.server.cs.exception.CSCmdReplyTimeoutException
import com.quanovik.multiplatform.tk.data.server.cs.exception.NoActiveDriverException
import app.calvotro.CalvoTro as CalvoTroIKtc
import app.calvotro.Payload
import app.calvotro.Request
import device.settings.ServerSettings
import ping.model.ConnectInfoList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.math.roundToLong
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * callbackChangeTimeoutAlert is invoked on every assignment to timeoutAlert, including the null
 * assigned by disconnect.
 */
open class CsConnectionManager(
    private val socketFactory: SocketFactory,
    private val preferenceManager: ServerSettings,
    private val callbackChangeTimeoutAlert: (Duration?) -> Unit,
) : ServerConnection {

    /** Ожидающие ответа запросы по requestId */
    private val callbacks = mutableMapOf<Int, CancellableContinuation<Pair<Byte, ByteArray>>>()

    /**
     * SupervisorJob keeps the preference collector and the driver loop independent, so a failure
     * in one child does not cancel the other.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Holds the reconnect loop launched by _applyConfiguration; clearConfiguration cancels it.
     */
    private var driverSubscription: Job? = null
    private var searchJob: Job? = null

    /**
     * Compared against incoming configurations to skip rebuilding; it is set to null by
     * clearConfiguration, so the next apply always rebuilds.
     */
    private var currentConfiguration: TriLegacyServerConfiguration? = null

    /**
     * When true, packets go out through a single driver.send instead of sendWithRetries, and
     * performDriverCommand returns the send result without waiting for a reply.
     */
    private var isDirectSend = false

    /**
     * Replaced with a new list on every applied configuration; isConnected reads hasConnection
     * from it rather than from activeDriver.
     */
    private var currentCSDrivers: CurrentListDriverKtc by Delegates.observable(CurrentListDriverKtc()) { _, _, drivers ->
        AppLogger.log("CSManager::currentCSDrivers = $drivers")
    }
    /**
     * Besides notifying the callback, this value drives retryDelayCalc and connectTimeoutCalc
     * through timeoutOrDefault.
     */
    private var timeoutAlert: Duration? by Delegates.observable(null) { _, _, timeout ->
        callbackChangeTimeoutAlert.invoke(timeout)
    }

    /**
     * Public and mutable; disconnect resets it to null.
     */
    val _driverStatus = MutableStateFlow(null as DriverStatus?)
    val driverStatus: StateFlow<DriverStatus?> = _driverStatus.asStateFlow()

    private val callbackEmitter = CallbackEmitter()

    /**
     * Set only by the search; every send path reads it and fails or returns early while it is
     * null.
     */
    private var activeDriver: CalvoTroIKtc? by Delegates.observable(null) { _, _, driver ->
        AppLogger.log("CSManager::activeDriver = $driver")
    }

    /** значение отвечающее за подключение к пульту*/
    private var _isConnectToPult: Boolean by Delegates.observable(false) { _, _, connected ->
        AppLogger.log("CSManager::isConnectToPult = $connected")
    }

    /**
     * The collector runs for the lifetime of scope and only logs the server_info key.
     */
    init {
        scope.launch {
            preferenceManager.events.collect { key ->
                if (key == "server_info") AppLogger.log("ConnectionServerManager: collected: server_info changed")
            }
        }
    }

    /**
     * Always forces a reconnect. Returns success(false) if the configuration is unchanged, or if
     * no driver could be built and no error was recorded. Returns failure with the first creation
     * error if no driver was built.
     */
    suspend fun connect(configuration: TriLegacyServerConfiguration): Result<Boolean> =
        _applyConfiguration(configuration, forceReconnect = true)

    /**
     * Assigning null here also calls callbackChangeTimeoutAlert with null.
     */
    fun disconnect() {
        timeoutAlert = null
        _driverStatus.value = null

        clearConfiguration()
    }

    /**
     * Expected layout: a short channel count, then for each channel a short parameter count
     * followed by parameters. Each parameter is a type byte; type 1 is a host string and type 2 is
     * a port given as decimal text, both prefixed with a short length. Channels missing a host or
     * a parseable port are dropped. Example: count 1, params 2, [1, "h"], [2, "80"] gives one
     * ConnectInfo("h", 80).
     */
    private fun parseChannels(packetBuffer: PacketBuffer): ConnectInfoList {
        AppLogger.log("ConnectionServerManager::    response parse...")

        val list = buildList {
            val countChannel = packetBuffer.readShort()

            AppLogger.log("ConnectionServerManager::    countChannel = $countChannel")

            for (i in 0 until countChannel) {
                val countParams = packetBuffer.readShort()

                var host: String? = null
                var port: Int? = null

                for (p in 0 until countParams) {
                    when (packetBuffer.readByte().toInt()) {
                        1    -> {
                            val payload = packetBuffer.readBytes(packetBuffer.readShort())
                            host = StringBytesEncoder.decode(payload)
                        }
                        2    -> {
                            val payload = packetBuffer.readBytes(packetBuffer.readShort())
                            port = StringBytesEncoder.decode(payload).toIntOrNull()
                        }
                    }
                }

                if (host != null && port != null) {
                    AppLogger.log("ConnectionServerManager::    add channel ${i + 1} [host=$host;port=$port]")
                    add(ConnectInfoList.ConnectInfo(host, port.toInt()))
                }
            }
        }

        return ConnectInfoList(list)
    }

    private fun timeoutDefault() = 120.seconds

    /** Задержка между попытками: 1/8 таймаута, от 3 до 10 секунд */
    private fun retryDelayCalc(): Long {
        // One eighth of the timeout, clamped to 3–10 s. Default 120 s gives 15000 ms, capped to
        // 10000. A 40 s timeout gives 5000. A 16 s timeout gives 2000, raised to 3000.
        val round = (timeoutOrDefault().inWholeMilliseconds / 8.0).roundToLong()
        val round1 = round.coerceAtMost(10000)
        val round2 = round1.coerceAtLeast(3000)
        return round2
    }

    private fun connectTimeoutCalc(): Long {
        val value = timeoutOrDefault().inWholeMilliseconds
        // Below 20 s the connect timeout is a fixed 10 s, otherwise half the timeout: 120 s gives
        // 60000 ms and 20 s gives 10000 ms.
        return if (value < 20.seconds.inWholeMilliseconds) 10.seconds.inWholeMilliseconds else value / 2
    }

    private fun timeoutOrDefault() =
        timeoutAlert ?: timeoutDefault()

    val isConnected: Boolean
        get() = currentCSDrivers.hasConnection()

    /**
     * True only after a search has found a driver; it is reset at the start of every search.
     */
    val isPultConnected: Boolean
        get() = _isConnectToPult

    val hasActiveDriver: Boolean
        get() = activeDriver != null

    override suspend fun refresh() = Unit

    /**
     * With waitReply, exceptions from performDriverCommand (no driver, reply timeout) propagate to
     * the caller. Without it, the method returns true whenever a driver was present, because the
     * result of sendWithRetries is not checked.
     */
    override suspend fun sendState(state: WorkState, waitReply: Boolean): Boolean {
        val command: DriverCommand = DriverCommand.Raw(byteArrayOf(state.code))
        if (waitReply) {
            return performDriverCommand(command)
        } else {
            val driver = activeDriver ?: return false
            driver.sendWithRetries(Request.DataBody(0, 0, null, command.code, command.payload))
        }
        return true
    }

    override suspend fun sendProgress(progress: Int, b: Int, c: Int, mayStop: Boolean): Boolean =
        try {
            // The length encodes mayStop: 3 bytes [progress, c, b] when true, 4 bytes with a
            // trailing 0 when false. Example: progress 50, b 2, c 7, mayStop false gives [50, 7,
            // 2, 0]. Values are truncated by toByte, so 200 becomes -56.
            val size = if (mayStop) 3 else 4
            val bytes = ByteArray(size) { index ->
                when (index) {
                    0    -> progress
                    1    -> c
                    2    -> b
                    else -> 0
                }.toByte()
            }
            performDriverCommand(DriverCommand.Bytes(bytes))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    override suspend fun checkWeb(): Boolean =
        try {
            performDriverCommand(DriverCommand.Web)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    override suspend fun checkLimit(): Boolean =
        try {
            performDriverCommand(DriverCommand.CsLimit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    /**
     * Unlike sendProgress, exceptions here are not caught and reach the caller.
     */
    override suspend fun sendDebug(c: String, p: String, f: String): Boolean {
        val text = "$c|$p|$f"
        val bytes = StringBytesEncoder.encode(text)
        val packet = PacketBuffer.allocate(bytes.size + 2, false).writeBytes(bytes).toByteArray()
        return performDriverCommand(DriverCommand.Debug(packet))
    }

    override suspend fun sendStatus(bId: Int, locationStatus: LocationStatus) {
        var bytes: ByteArray? = null
        // Each status maps to a fixed result code. Only Located carries a payload: the encoded
        // location with the address, or an empty comment when the address is null. bId goes into
        // the first field of the DataBody.
        val code = when (locationStatus) {
            LocationStatus.Unknown     -> -1
            LocationStatus.Unavailable -> -5
            LocationStatus.ServiceDisabled -> 4
            LocationStatus.NoPermission -> 5
            LocationStatus.Rejected    -> 6
            LocationStatus.Timeout     -> 7
            is LocationStatus.Located -> {
                bytes = encodeLocation(locationStatus.location, locationStatus.address ?: "")
                1
            }
        }
        sendRefCommand(RefCommand.SendRefCommand(code.toByte(), bytes), bId)
    }

    override suspend fun sendLocation(location: Location2, label: Address): Boolean {
        // The address becomes the comment text appended after the numeric fields by
        // encodeLocation.
        val comment = when (label) {
            Address.AtSymbol                         -> "@"
            Address.None, Address.Empty -> ""
            is Address.Text                    -> label.value
        }
        // sendCommand discards the send result, so true only means no exception was thrown.
        return try {
            sendCommand(DriverCommand.Location(encodeLocation(location, comment)))
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun sendConfirmation(bId: Int, confirmation: Confirmation) {
        // The first byte is 1 for accepted and 0 otherwise, followed by three zero bytes.
        val bytes = byteArrayOf((if (confirmation.isAccepted) 1 else 0).toByte(), 0, 0, 0)
        sendRefCommand(RefCommand.SendReceiptRefCommand(1, bytes), bId)
    }

    /**
     * Emits only payloads from the active driver that have a non-zero aid.
     */
    fun getFlow() = callbackEmitter.asFlow()

    suspend fun sendEmptyCommand() {
        sendCommand(DriverCommand.Empty)
    }

    /**
     * Fields are five floats and one long (28 bytes) followed by the comment bytes. Location
     * values are narrowed to float.
     */
    private fun encodeLocation(location: Location2, comment: String): ByteArray {
        val bytes = StringBytesEncoder.encode(comment)
        return PacketBuffer.allocate(bytes.size + 30, false)
            .writeFloat(location.latitude.toFloat())
            .writeFloat(location.longitude.toFloat())
            .writeLong(location.dt)
            .writeFloat(location.speed.toFloat())
            .writeFloat(location.heading.toFloat())
            .writeFloat(location.accuracy.toFloat())
            .writeBytes(bytes)
            .toByteArray()
    }

    /** Возвращает true для пакета с ненулевым aid, иначе отправляет квитанцию */
    private suspend fun handlePayload(payload: Payload.DataPayload): Boolean {
        // Payloads with a zero aid are not forwarded to callbackEmitter.
        if (payload.aid != 0) {
            return true
        }
        sendReceipt(null, (-2).toByte(), payload.typeCmd)
        return false
    }

    /** Ищет новый активный драйвер среди текущих */
    private suspend fun searchAndWorkActiveDriver(currentDriver: CurrentListDriverKtc): Boolean {
        AppLogger.log("CSManager::searchAndWorkActiveDriver...")
        var found = false
        // activeDriver and the pult flag are cleared before connecting, so during a search every
        // send sees no driver. connect waits up to connectTimeoutCalc milliseconds.
        supervisorScope {
            _isConnectToPult = false
            activeDriver = null
            val driver = currentDriver.connect(connectTimeoutCalc())
            if (driver != null) {
                activeDriver = driver
                _isConnectToPult = true
                found = true
            }
        }

        // The flag is set by _applyConfiguration on a list that is being replaced without a forced
        // reconnect, so a superseded list is closed once its search finishes.
        if (currentDriver.isCloseAfterLostConnect) {
            AppLogger.log("CSManager::searchAndWorkActiveDriver currentDriver.isCloseAfterLostConnect true")
            currentDriver.close()
        }

        AppLogger.log("CSManager::searchAndWorkActiveDriver end")
        return found
    }

    /**
     * Применяет конфигурацию и создаёт драйверы для её каналов
     * @param forceReconnect заставляет переоткрыть соединения
     */
    private suspend fun _applyConfiguration(configuration: TriLegacyServerConfiguration, forceReconnect: Boolean): Result<Boolean> {
        AppLogger.log("CSManager::applyConfiguration...")

        // The configuration is treated as unchanged if both have no channels, or if size, uid and
        // key match and every new host:port appears among the current channels. Channel order does
        // not matter.
        val current = currentConfiguration
        if (current != null) {
            AppLogger.log("CSManager:: check equals configuration...")
            if (current.channels.isEmpty() && configuration.channels.isEmpty()) {
                AppLogger.log("CSManager:: configuration not change, return")
                return Result.success(false)
            }
            if (current.channels.size == configuration.channels.size &&
                current.uid == configuration.uid &&
                current.key == configuration.key &&
                configuration.channels.all { channel ->
                    current.channels.any { it.host == channel.host && it.port == channel.port }
                }
            ) {
                AppLogger.log("CSManager:: configuration not change, return")
                return Result.success(false)
            }
        }

        // Creation errors are collected per channel, and the first one is returned only if no
        // driver at all was built.
        val errors = mutableListOf<Exception>()
        val drivers = configuration.channels.mapIndexedNotNull { index, channel ->
            try {
                // The channel index is passed to create, and a channel whose create throws is
                // skipped.
                CalvoTroIKtc.create(
                    index,
                    socketFactory,
                    configuration.uid,
                    channel.host,
                    channel.port,
                    null,
                    "00000000000000000000000000000000",
                    configuration.key
                ).also { driver ->
                    if (driver.getProtocolType() == 0) {
                        // Protocol type 0 takes the Cs1 connect limit from settings; any other
                        // type takes the Cs2 limit.
                        driver.setConnectLimitForce(preferenceManager.debugConnectLimitCs1)
                    } else {
                        driver.setConnectLimitForce(preferenceManager.debugConnectLimitCs2)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.log("CSManager::applyConfiguration::[${channel.host}:${channel.port}] fail: $e")
                errors.add(e)
                null
            }
        }

        if (forceReconnect) {
            AppLogger.log("ConnectionServerManager::_applyConfiguration forceReconnect true")
            // Teardown runs after the new drivers are created. It closes the old list, cancels the
            // old loop and closes the old active driver.
            clearConfiguration()
        }

        currentConfiguration = configuration
        if (!forceReconnect) {
            // This flags the old list before it is replaced, so its running search closes it
            // afterwards.
            currentCSDrivers.isCloseAfterLostConnect = true
        }
        currentCSDrivers = CurrentListDriverKtc(drivers)

        // currentConfiguration stays set here, so applying the same configuration again returns
        // success(false) without retrying driver creation.
        if (currentCSDrivers.isEmpty()) {
            AppLogger.log("CSManager::applyConfiguration:: listCalvoTro empty, return")
            val error = errors.firstOrNull()
            return if (error != null) Result.failure(error) else Result.success(false)
        }

        if (forceReconnect) {
            // The loop reads currentCSDrivers on each pass, so a replaced list is picked up on the
            // next search.
            driverSubscription = scope.launch {
                while (isActive) {
                    val search = launch { searchAndWorkActiveDriver(currentCSDrivers) }
                    searchJob = search
                    search.join()
                    // If the search found no driver, activeDriver is null and the loop goes
                    // straight to the delay. The search resets activeDriver, so a driver from an
                    // earlier pass is not collected again.
                    activeDriver?.payloads?.collect { payload ->
                        callbacks.remove(payload.rid)?.resume(payload.codeResultAid to payload.bytesArgs)
                        if (handlePayload(payload)) {
                            callbackEmitter.emit(payload)
                        }
                    }
                    // Applied after each pass, whether the driver stream ended or no driver was
                    // found, as computed by retryDelayCalc.
                    delay(retryDelayCalc())
                }
            }
        }
        return Result.success(true)
    }

    /**
     * Pending entries in callbacks are left in place, so waiting requests end through their 3 s
     * timeout.
     */
    private fun clearConfiguration() {
        AppLogger.log("ConnectionServerManager::_clearConfiguration")

        currentCSDrivers.close()
        currentConfiguration = null
        driverSubscription?.cancel()
        activeDriver?.close()
        activeDriver = null
    }

    /**
     * Returns null when the request fails or times out, an empty list when the reply code is not
     * 1, and the parsed channels otherwise.
     */
    private suspend fun requestAlternativeChannel(): ConnectInfoList? =
        try {
            AppLogger.log("ConnectionServerManager::send request AlternativeChannel...")
            val (code, data) = sendCommandWithTimeout(DriverCommand.AlternativeChannel)
            if (code != 1.toByte()) {
                AppLogger.log("ConnectionServerManager::send request code $code is fail")
                ConnectInfoList(emptyList())
            } else {
                parseChannels(PacketBuffer.wrap(data, false))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /** Отправляет команду без ожидания ответа */
    private suspend fun sendCommand(command: DriverCommand) {
        val driver = activeDriver ?: throw NoActiveDriverException()
        sendPacketFor(driver, Request.DataBody(0, 0, null, command.code, command.payload))
    }

    /** Отправляет команду и ждёт ответ не дольше 3 секунд; возвращает true при коде ответа 1 */
    private suspend fun performDriverCommand(command: DriverCommand): Boolean {
        // Throws NoActiveDriverException before anything is sent when no driver is active.
        val driver = activeDriver ?: throw NoActiveDriverException()
        try {
            if (isDirectSend) {
                return driver.send(Request.DataBody(0, 0, null, command.code, command.payload))
            }
            // A random id links the reply to this call through callbacks. Request id 0 is used by
            // sends that expect no reply.
            val requestId = (0..Int.MAX_VALUE).random()
            if (!driver.sendWithRetries(Request.DataBody(0, requestId, null, command.code, command.payload))) {
                return false
            }
            // invokeOnCancellation removes the entry on timeout or cancellation, so a late reply
            // finds no waiter. Only reply code 1 counts as success.
            return withTimeout(3_000L) {
                val (code, _) = suspendCancellableCoroutine<Pair<Byte, ByteArray>> { continuation ->
                    callbacks[requestId] = continuation
                    continuation.invokeOnCancellation { callbacks.remove(requestId) }
                }
                code == 1.toByte()
            }
        } catch (e: TimeoutCancellationException) {
            // Only a timeout is converted; other exceptions from the driver propagate unchanged.
            throw CSCmdReplyTimeoutException()
        }
    }

    /** Отправляет квитанцию, если задан ненулевой id */
    private suspend fun sendReceipt(id: Int?, type: Byte, code: Short) {
        // With a null or zero id nothing is sent, and a missing driver is also ignored silently.
        if (id != null && id != 0) {
            val driver = activeDriver ?: return
            sendPacketFor(driver, Request.DataBody(id, 0, type, code, null))
        }
    }

    /** Отправляет команду и ждёт ответ: код и данные */
    private suspend fun sendCommandWithTimeout(command: DriverCommand): Pair<Byte, ByteArray> {
        val driver = activeDriver ?: throw NoActiveDriverException()
        try {
            val requestId = (0..Int.MAX_VALUE).random()
            val request = Request.DataBody(0, requestId, null, command.code, command.payload)

            // A failed send is reported as CSCmdReplyTimeoutException as well. Unlike
            // performDriverCommand, this method returns the raw reply code and data.
            if (!sendPacketFor(driver, request)) throw CSCmdReplyTimeoutException()

            return withTimeout(3_000L) {
                suspendCancellableCoroutine { continuation ->
                    callbacks[requestId] = continuation
                    continuation.invokeOnCancellation { callbacks.remove(requestId) }
                }
            }
        } catch (e: TimeoutCancellationException) {
            throw CSCmdReplyTimeoutException()
        }
    }

    /**
     * The reference id goes in the first field and the request id is 0, so no reply is awaited;
     * the send result is discarded.
     */
    private suspend fun sendRefCommand(command: RefCommand, id: Int) {
        val driver = activeDriver ?: throw NoActiveDriverException()
        sendPacketFor(driver, Request.DataBody(id, 0, command.type, command.code, command.payload))
    }

    /**
     * @return [Boolean] успешно ли отправлено значение драйвером [CalvoTroIKtc]
     */
    private suspend fun sendPacketFor(driver: CalvoTroIKtc, request: Request.DataBody): Boolean =
        if (isDirectSend) driver.send(request) else driver.sendWithRetries(request)
}
