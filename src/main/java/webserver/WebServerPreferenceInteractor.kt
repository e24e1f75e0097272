/*
 * Keeps the stored server connection settings in step with user edits and scanned QR codes, and
 * runs connection checks against them. ServerSettings holds the current ServerInfo, connection
 * type and protocol, while ServerRepository stores server info, connects and reports status. Edits
 * go through the change* methods, which write a new ServerInfo only when a value differs and then
 * reset the stored configuration. A connection check first reads the stored info back as
 * credentials, then validates them in buildServerInfo, and connects only if validation passes.
 * Scanned content is parsed into TkPreferences by parseScannedContent and is only saved when
 * applyScannedSettings is called with the chosen server.
 */
package webserver

import logging.AppLogger
import app.common.AppStrings
import connection.ConnectionType
import app.connection.ConnectionTypeMapper
import connection.UseProtocol
import app.foreground.ForegroundInteractor
import app.login.ConnectionState
import app.login.CurrentConfig
import app.login.LoginMode
import app.login.ServerCredentials
import app.login.ServerCredentials.CsCredentials
import app.login.ServerCredentials.WebCredentials
import app.network.NetworkMonitor
import app.scan.builder.ScanErrorBuilder
import app.scan.ScanErrorFactory
import app.server.ServerRepository
import app.state.ConnectionFlow
import app.tunnel.config.ConfigLoader
import app.tunnel.config.ConfigProvider
import app.tunnel.config.ServerConfig
import app.tunnel.config.ServerConfig.IktcConfig
import app.tunnel.config.ServerConfig.PpkConfig
import app.tunnel.config.ServerConfig.PultConfig
import app.tunnel.config.ServerConfig.TermConfig
import app.tunnel.config.ServerConfig.UnknownConfig
import com.quanovik.multiplatform.tk.exception.UrlHostIncorrectException
import device.settings.ServerSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import server.dto.ConnectionResult
import server.dto.ServerInfo
import webserver.TkPreferences.Server

class WebServerPreferenceInteractor(
    private val foregroundInteractor: ForegroundInteractor,
    private val serverRepository: ServerRepository,
    private val preferenceManager: ServerSettings,
    private val networkStateManager: NetworkMonitor
) {
    /**
     * Built on first access without synchronization, so it is meant to be touched from one thread;
     * unknown JSON keys are ignored rather than failing decoding.
     */
    private val lazyJson: Json by lazy(LazyThreadSafetyMode.NONE) {
        Json { ignoreUnknownKeys = true }
    }

    init {
        // With no stored server info, device-UID mode is applied at construction, so an empty
        // CsBasic with -1 placeholders is stored as a tab server before any other method runs.
        if (preferenceManager.serverInfo == null) {
            applyLoginMode(LoginMode.DEVICE_UID)
        }
    }

    /**
     * Despite its name, this returns a cold flow that disconnects the server, stops background
     * work and emits Disconnected; none of it happens until the flow is collected.
     */
    private fun observeForegroundState(): Flow<ConnectionResult> {
        return flow {
            serverRepository.disconnectServer()
            foregroundInteractor.stopBackgroundWork()
            emit(ConnectionResult.Disconnected)
        }
    }

    /**
     * Checks the credentials against the stored config and returns a single-result flow: an Error
     * naming the first failed check, or the result of a real connection attempt.
     */
    private fun buildServerInfo(currentServerCredentials: ServerCredentials): Flow<ConnectionResult> {
        val serverInfo: ServerInfo? = when (currentServerCredentials) {
            is CsCredentials -> {
                // If the stored config is not a Cs config, the let below yields null and the
                // method ends with the incorrect-state error.
                val config = getCurrentConfig()
                (config as? CurrentConfig.Cs)?.let {
                    val host = it.host.trim()
                    // Stored ports below 0 come back as null from getCurrentConfig, and -1 is
                    // filtered here again so it counts as an empty port.
                    val port = it.port?.takeIf { it > -1 }
                    // A uid of "-1" is the placeholder that checkServerConnection produces from an
                    // unset deviceUid of -1, so it is treated as empty.
                    val uid = currentServerCredentials.deviceUid.trim().takeIf { it != "-1" }.orEmpty()
                    val key = currentServerCredentials.deviceKey.trim()
                    // When every field is empty, a single missing-parameters error is returned
                    // instead of the host-is-empty error.
                    if (host.isNotEmpty() || port != null || uid.isNotEmpty() || key.isNotEmpty()) {
                        when {
                            host.isEmpty()      -> return flowOf(ConnectionResult.Error("Адрес сервера не должен быть пустым"))
                            port == null        -> return flowOf(ConnectionResult.Error("Порт не должен быть пустым"))
                            // Port is already known to be above -1, so only the upper bound can
                            // fail here; 70000 fails, 65535 passes.
                            port !in 0..65535   -> return flowOf(ConnectionResult.Error("Порт должен быть в промежутке 0 - 65535"))
                            uid.isEmpty()       -> return flowOf(ConnectionResult.Error("Идентификатор не должен быть пустым"))
                            uid.toLongOrNull() == null -> return flowOf(ConnectionResult.Error("Идентификатор должен быть числом"))
                            // The accepted uid range is the full unsigned 32-bit range;
                            // "4294967296" passes toLongOrNull and fails here.
                            uid.toLong() !in 0L..4294967295L -> return flowOf(ConnectionResult.Error("Идентификатор должен быть в промежутке 0 - 4294967295"))
                            key.isEmpty()       -> return flowOf(ConnectionResult.Error("Ключ шифрования не должен быть пустым"))
                            key.length != 32    -> return flowOf(ConnectionResult.Error("Ключ шифрования должен быть длиной 32 символа"))
                            else -> ServerInfo.CsBasic(host, port, uid.toLong().toInt(), key, true, true)
                       }
                    } else {
                        return flowOf(ConnectionResult.Error("Отсутствуют параметры подключения"))
                    }
                }
            }
            is WebCredentials -> {
                val config = getCurrentConfig()
                // Any non-Web config gives a null serverInfo, which ends in the incorrect-state
                // error below.
                if (config is CurrentConfig.Web) {
                    val login = currentServerCredentials.login.trim()
                    val pass = currentServerCredentials.password.trim()
                    // Login and password are trimmed first, so whitespace-only values count as
                    // empty.
                    if (login.isNotEmpty() && pass.isNotEmpty()) {
                        if (config.host.startsWith("http://") || config.host.startsWith("https://")) {
                            // Only hosts with a path segment "ikts" followed by more path are
                            // rewritten; only the first "ikts" path segment after the host part
                            // is changed.
                            val host = if (Regex("(.+?)/ikts/(.+)").matches(config.host)) {
                                config.host.replaceFirst(Regex("^(https?://[^/]+.*?)/ikts/"), "$1/iktc/")
                            } else {
                                config.host
                            }
                            ServerInfo.PrtGrdWeb.Companion.create(
                                host,
                                ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser(
                                    login,
                                    pass
                                ),
                                true,
                                true
                            )
                        } else {
                            return flowOf(ConnectionResult.Error(UrlHostIncorrectException().message))
                        }
                    } else {
                        return flowOf(ConnectionResult.Error("Логин и пароль не должны быть пустыми"))
                    }
                } else {
                    null
                }
            }
        }

        return when {
            serverInfo != null -> {
                when {
                    // Connectivity is checked once, when the flow is built, not when it is
                    // collected.
                    !networkStateManager.isConnected() -> {
                        flowOf(ConnectionResult.Error("Отсутствует интернет-соединение.\nПроверьте подключение к Wi-Fi или сотовой сети, восстановите интернет-соединение и повторите попытку подключения."))
                    }
                    else -> {
                        return flow {
                            // The connection attempt runs on collection; background work is
                            // started only for a Connected result, and the result is emitted in
                            // every case.
                            serverRepository.connectServer(serverInfo)
                                .also {
                                    var status = it
                                    if (it == ConnectionResult.Connected) {
                                        foregroundInteractor.startBackgroundWorkByIfNeedUse()
                                    }
                                    emit(status)
                                }
                        }
                    }
                }
            }
            else -> flowOf(ConnectionResult.Error("Некорректное состояние"))
        }
    }

    /**
     * Parses scanned content into TkPreferences; returns null when the loader cannot parse it, and
     * an ErrorState for unsupported or empty configs.
     */
    fun parseScannedContent(encodedContent: String): TkPreferences? {
        // Only the length of the scanned content is written to the log.
        AppLogger.logger.log(AppLogger.Category.QR_CODE_SCANNER, "WebServerPreferenceInteractor::parseContentScanQRCode encoded content length = ${encodedContent.length}")
        // A null parse result skips all further work, and nothing is logged beyond the length.
        val config = ConfigLoader.parse(ConfigProvider.defaultProvider, encodedContent) ?: return null
        AppLogger.logger.log(AppLogger.Category.QR_CODE_SCANNER, "WebServerPreferenceInteractor::parseContentScanQRCode result parse = ${config::class.simpleName}")

        var servers: List<Server> = emptyList()
        var deviceUid: String? = null
        var deviceKey: String? = null
        var connectionType: ConnectionType? = null
        // Defaults to mobile; only the static branches set it to false.
        var isMobile: Boolean = true

        when (config) {
            is UnknownConfig,
            is PpkConfig -> {
                // Unknown and Ppk configs are both rejected with the unsupported-QR message.
                return TkPreferences.ErrorState(ScanErrorFactory.create(AppStrings.instance.unsupportedQrText))
            }
            is TermConfig -> {
                connectionType = ConnectionType.MOBILE
                servers = mapToMobileSettings(config.servers)
                deviceUid = config.deviceUid
                deviceKey = config.deviceEncryptionKey
            }
            is IktcConfig -> {
                connectionType = ConnectionType.STATIC
                servers = mapToStaticSettings(config.servers)
                deviceUid = config.deviceUid
                deviceKey = config.deviceEncryptionKey
                isMobile = false
            }
            is PultConfig -> {
                // Pult codes carry no connection type, so their servers are mapped by the type
                // already stored; connectionType stays null, which later keeps shouldApply false.
                when (preferenceManager.type) {
                    ConnectionType.MOBILE -> {
                        servers = mapToMobileSettings(config.csServers)
                    }
                    ConnectionType.STATIC -> {
                        servers = mapToStaticSettings(config.csServers)
                        isMobile = false
                    }
                }
            }
        }

        // Fails only when no server, uid or key was found. A Pult config sets no uid or key, so
        // any Pult code with no usable servers ends here.
        if (servers.isEmpty() && deviceUid == null && deviceKey == null) {
            return TkPreferences.ErrorState(
                ScanErrorBuilder.build(
                    errorMessage = AppStrings.instance.scanErrorText,
                    connectionType = ConnectionTypeMapper.map(preferenceManager.type)
                )
            )
        }

        // True only when the scan names a type that differs from the stored one. Example: stored
        // MOBILE with a scanned Iktc config gives STATIC and true.
        val shouldApply = connectionType != null && connectionType != preferenceManager.type
        return TkPreferences.Preference2(
            connectionType,
            shouldApply,
            deviceUid,
            deviceKey,
            isMobile,
            servers
        )
    }

    /**
     * Saves the settings chosen from a scan; any missing value is stored as an empty string or -1,
     * and the type and protocol are only written when given.
     */
    fun applyScannedSettings(
        connectionType: ConnectionType?,
        server: Server?,
        deviceUid: String?,
        deviceKey: String?
    ) {
        val serverInfo = ServerInfo.CsBasic(
            server?.host.orEmpty(),
            server?.port ?: -1,
            deviceUid?.toIntOrNull() ?: -1,
            deviceKey.orEmpty(),
            false,
            false
        )
        AppLogger.logger.log(AppLogger.Category.QR_CODE_SCANNER, "WebServerPreferenceInteractor::applySettingsScanQRCode new serverInfo host=${serverInfo.host} port=${serverInfo.port}")

        // Existing info is overwritten in place; only when none is stored does the repository
        // receive it, marked as not a tab server.
        if (preferenceManager.serverInfo != null) {
            preferenceManager.serverInfo = serverInfo
        } else {
            serverRepository.setServerInfo(serverInfo, isTabServer = false)
        }
        connectionType?.let {
            preferenceManager.type = it
        }
        server?.protocol?.let {
            preferenceManager.protocol = it
        }
    }


    /**
     * Replaces the stored server with an empty one of the chosen kind, or resets it for NOTHING;
     * both empty kinds are marked as tab servers.
     */
    fun applyLoginMode(newValue: LoginMode) {
        when (newValue) {
            LoginMode.NOTHING -> serverRepository.resetServer()
            LoginMode.LOGIN_PASSWORD -> serverRepository.setServerInfo(
                ServerInfo.PrtGrdWeb.Companion.create(
                    "",
                    null,
                    false,
                    false
                ), isTabServer = true
            )
            // The -1 port and uid are placeholders that getCurrentConfig turns back into null.
            LoginMode.DEVICE_UID -> serverRepository.setServerInfo(
                ServerInfo.CsBasic(
                    "",
                    -1,
                    -1,
                    "",
                    false,
                    false
                ), isTabServer = true
            )
        }
    }

    /**
     * Gives a state only for a tab server with a known protocol; ITAB gives Status(false), and
     * IKTC gives the server URL when it has one, otherwise Status(true).
     */
    fun getConnectionState(): ConnectionState? {
        return when {
            serverRepository.isTabServer() -> {
                when(preferenceManager.protocol) {
                    UseProtocol.ITAB -> ConnectionState.Status(false)
                    UseProtocol.IKTC -> serverRepository.getServerUrl().takeIf { !it.isNullOrEmpty() }?.let { ConnectionState.Url(it) } ?: ConnectionState.Status(true)
                    null -> null
                }
            }
            else -> null
        }
    }

    /**
     * Passes the repository's connection-info flow through unchanged.
     */
    fun getServerSetting(): Flow<events.ChangeEvent> {
        return serverRepository.getConnectionInfo()
    }

    /**
     * Maps the stored ServerInfo to an editable config, or returns null when nothing is stored or
     * the type is neither web nor Cs.
     */
    fun getCurrentConfig(): CurrentConfig? {
        return preferenceManager.serverInfo?.let { serverInfo ->
            when (serverInfo) {
                is ServerInfo.PrtGrdWeb -> {
                    val authData = serverInfo.authData
                    // Auth data that is not AuthUser gives an empty login and password instead of
                    // null.
                    val login = (authData as? ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser)?.login.orEmpty()
                    val pass = (authData as? ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser)?.password.orEmpty()
                    CurrentConfig.Web(
                        host = serverInfo.host,
                        login = login,
                        password = pass,
                        isEnabled = isServerEnabled()
                    )
                }
                is ServerInfo.CsBasic -> {
                    CurrentConfig.Cs(
                        host = serverInfo.host,
                        port = serverInfo.port.takeIf { it > -1 },
                        uid = serverInfo.deviceUid.takeIf { it > -1 },
                        key = serverInfo.deviceKey,
                        isEnabled = isServerEnabled()
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Reads the current value of the repository's status once; it does not observe later changes.
     */
    fun serverStatus(): Boolean? {
        return serverRepository.getKtcStatus().value
    }

    /**
     * Enabled here means the stored server is marked as a tab server.
     */
    fun isServerEnabled(): Boolean {
        return serverRepository.isTabServer()
    }

    /**
     * For a tab server this runs the disconnect flow; otherwise it rebuilds credentials from the
     * stored info and validates and connects through buildServerInfo.
     */
    fun checkServerConnection(): ConnectionFlow {
        return when {
            serverRepository.isTabServer() -> observeForegroundState()
            else -> {
                preferenceManager.serverInfo?.let { serverInfo ->
                    val serverCredentialType = when (serverInfo) {
                        is ServerInfo.CsBasic -> {
                            // An unset deviceUid of -1 becomes "-1" here, which buildServerInfo
                            // treats as an empty uid.
                            CsCredentials(
                                deviceUid = serverInfo.deviceUid.toString(),
                                deviceKey = serverInfo.deviceKey
                            )
                        }
                        is ServerInfo.PrtGrdWeb -> {
                            // Non-AuthUser auth data is treated as an empty login and password, so
                            // validation fails with the empty-credentials error.
                            val authUser = serverInfo.authData as? ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser ?: ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser("", "")
                            WebCredentials(
                                login = authUser.login,
                                password = authUser.password
                            )
                        }
                        else -> return@let null
                    }
                    buildServerInfo(serverCredentialType)
                } ?: flowOf(ConnectionResult.Error("Некорректное состояние"))
            }
        }.let {
            // Every branch, including the errors, is wrapped the same way for the caller.
            ConnectionFlow.wrap(it)
        }
    }

    fun resetToItabAndCheck(): ConnectionFlow {
        // The protocol is written before the check runs, so the stored protocol is ITAB whatever
        // the check returns.
        preferenceManager.protocol = UseProtocol.ITAB
        return checkServerConnection()
    }

    /**
     * Throws IllegalStateException when no server info is stored; otherwise it writes and resets
     * the configuration only if the host really changes.
     */
    fun changeHost(newHost: String) {
        val newServerInfo = (preferenceManager.serverInfo ?: error("serverInfo не должен быть null")).let { serverInfo ->
            when (serverInfo) {
                is ServerInfo.CsBasic -> {
                    // An equal host leaves the stored info and configuration untouched.
                    if (serverInfo.host != newHost) {
                        serverInfo.copy(newHost, serverInfo.port, serverInfo.deviceUid, serverInfo.deviceKey, serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                is ServerInfo.PrtGrdWeb -> {
                    if (serverInfo.host != newHost) {
                        serverInfo.copy(newHost, serverInfo.authData, serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                else -> null
            }
        }

        newServerInfo?.let {
            AppLogger.logger.log("WEB INTERACTOR!!! change host")
            preferenceManager.serverInfo = it
            preferenceManager.resetConfiguration()
        }
    }

    /**
     * For Cs info the value is a device uid; for web info it is the login. Throws when nothing is
     * stored.
     */
    fun changeLoginOrUid(newValue: String) {
        val newServerInfo = (preferenceManager.serverInfo ?: error("serverInfo не должен быть null")).let { serverInfo ->
            when (serverInfo) {
                is ServerInfo.CsBasic -> {
                    // Non-integer text becomes -1. Example: "abc" on info whose uid is already -1
                    // counts as no change.
                    val currentUid = newValue.toIntOrNull() ?: -1
                    if (serverInfo.deviceUid != currentUid) {
                        serverInfo.copy(serverInfo.host, serverInfo.port, currentUid, serverInfo.deviceKey, serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                is ServerInfo.PrtGrdWeb -> {
                    val authUser = serverInfo.authData as? ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser
                    // With non-AuthUser auth data the login compares as null, so any value is
                    // written, paired with an empty password.
                    if (authUser?.login != newValue) {
                        serverInfo.copy(serverInfo.host,
                            authUser?.copy(newValue, authUser.password) ?: ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser(
                            newValue,
                            ""
                        ), serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                else -> null
            }
        }

        newServerInfo?.let {
            AppLogger.logger.log("WEB INTERACTOR!!! change LoginOrUid")
            preferenceManager.serverInfo = it
            preferenceManager.resetConfiguration()
        }
    }

    /**
     * The key or password is compared and stored as given, without trimming.
     */
    fun changePasswordOrKey(newValue: String) {
        val newServerInfo = (preferenceManager.serverInfo ?: error("serverInfo не должен быть null")).let { serverInfo ->
            when (serverInfo) {
                is ServerInfo.CsBasic -> {
                    if (serverInfo.deviceKey != newValue) {
                        serverInfo.copy(serverInfo.host, serverInfo.port, serverInfo.deviceUid, newValue, serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                is ServerInfo.PrtGrdWeb -> {
                    val authUser = serverInfo.authData as? ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser
                    if (authUser?.password != newValue) {
                        // Non-AuthUser auth data is replaced by an AuthUser with an empty login
                        // and the new password.
                        serverInfo.copy(serverInfo.host, authUser?.copy(authUser.login, newValue) ?: ServerInfo.PrtGrdWeb.AuthorizationData.AuthUser(
                            "",
                            newValue
                        ), serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                else -> null
            }
        }

        newServerInfo?.let {
            AppLogger.logger.log("WEB INTERACTOR!!! change PasswordOrKey")
            preferenceManager.serverInfo = it
            preferenceManager.resetConfiguration()
        }
    }

    /**
     * Only Cs info has a port; for web info nothing is written. Non-integer text is stored as -1.
     */
    fun changePort(newPort: String) {
        val newServerInfo = (preferenceManager.serverInfo ?: error("serverInfo не должен быть null")).let { serverInfo ->
            when (serverInfo) {
                is ServerInfo.CsBasic -> {
                    val currentPort = newPort.toIntOrNull() ?: -1
                    if (serverInfo.port != currentPort) {
                        serverInfo.copy(serverInfo.host, currentPort, serverInfo.deviceUid, serverInfo.deviceKey, serverInfo.userConnectToServer, serverInfo.configure)
                    } else {
                        null
                    }
                }
                is ServerInfo.PrtGrdWeb -> {
                    null
                }
                else -> null
            }
        }

        newServerInfo?.let {
            AppLogger.logger.log("WEB INTERACTOR!!! change port")
            preferenceManager.serverInfo = it
            preferenceManager.resetConfiguration()
        }
    }

    /**
     * Keeps IKTC and ITAB entries, each tagged with its protocol; entries of any other port type
     * are dropped.
     */
    private fun mapToMobileSettings(tabletSettings: List<ServerConfig.ServerEntry>): List<Server> {
        return tabletSettings
            .mapNotNull {
            when (it.type) {
                is ServerConfig.ServerEntry.PortType.IktcPort -> {
                    Server(
                        it.host,
                        it.port,
                        UseProtocol.IKTC
                    )
                }
                is ServerConfig.ServerEntry.PortType.ITabPort -> {
                    Server(
                        it.host,
                        it.port,
                        UseProtocol.ITAB
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Only IKTC entries are kept, so ITAB entries from a static config are dropped.
     */
    private fun mapToStaticSettings(staticSettings: List<ServerConfig.ServerEntry>): List<Server> {
        return staticSettings
            .mapNotNull {
            when(it.type) {
                is ServerConfig.ServerEntry.PortType.IktcPort -> {
                    Server(
                        it.host,
                        it.port,
                        UseProtocol.IKTC
                    )
                }
                else -> null
            }
        }
    }
}
