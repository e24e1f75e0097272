/*
 * Authorizes against a web server and caches the resulting PrtGrdHttpClient so later callers reuse
 * it. authorize holds a mutex while it checks the cache, validates the host URL, builds an
 * EncodedHttpClient, sends the JSON body from RequestBodyBuilder and turns the reply into an
 * AuthorizationResult. Only a fresh login reports that result to ResultCallback. clearCurrentApi
 * drops the cached client, and its delegate closes it; the reset and refresh calls clear the cache
 * before they authorize again. A collector started at construction forwards one settings event to
 * the cached client.
 */
package app.http

import app.model.auth.ResponseAuthorization
import app.model.result.AuthorizationResult
import com.quanovik.multiplatform.tk.exception.UrlHostIncorrectException
import com.quanovik.multiplatform.tk.exception.UserAuthorizedException
import io.ktor.http.HttpMethod
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.http.Url
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import device.settings.ServerSettings
import server.dto.ServerInfo.PrtGrdWeb
import identity.Labeled
import platform.AppInfo
import logging.Logs.logDebug as log
import digest.CipherFactory

/**
 * The scope passed in owns the settings collector started in init, so that collection runs until
 * the scope is cancelled.
 */
class WebServerManager(
    scope: CoroutineScope,
    private val appInfo: AppInfo?,
    private val deviceInfo: Labeled?,
    private val settingManager: ServerSettings,
    private val cipherFactory: CipherFactory,
    private val callbackListener: ResultCallback,
) {
    class RequestBodyBuilder(
        val authData: PrtGrdWeb.AuthorizationData,
        private val osVersion: String?,
        private val appName: String?,
        private val appVersion: String?
    ) {
        /**
         * Runs on Dispatchers.Default. For an AuthUid the body looks like {"uid":..., "ver":1,
         * "payload":{"info":{...}}}. An AuthUser puts login and password in place of uid, and any
         * other kind of authorization data adds no credential keys.
         */
        suspend fun buildPayload(): JsonObject = withContext(Dispatchers.Default) {
            buildJsonObject {
                when (val data = authData) {
                    is PrtGrdWeb.AuthorizationData.AuthUser -> {
                        put("login", data.login)
                        put("password", data.password)
                    }

                    is PrtGrdWeb.AuthorizationData.AuthUid -> {
                        put("uid", data.uid)
                    }

                    else -> {}
                }
                put("ver", 1)
                putJsonObject("payload") {
                    InfoBlockFiller(
                        osVersion,
                        appName,
                        appVersion
                    ).fillInfoBlock(this)
                }


            }
        }

        class InfoBlockFiller(
            private val osVersion: String?,
            private val appName: String?,
            private val appVersion: String?
        ) {
            fun fillInfoBlock(builder: JsonObjectBuilder) = with(builder) {
                putJsonObject("info") {
                    AppInfoFiller(osVersion, appName, appVersion).fillAppInfo(this)
                }
            }

            class AppInfoFiller(
                private val osVersion: String?,
                private val appName: String?,
                private val appVersion: String?,
            ) {
                /**
                 * Each field is written only when it is non-null, so with all three null the info
                 * object is empty rather than holding null values.
                 */
                fun fillAppInfo(builder: JsonObjectBuilder) {
                    osVersion?.let { builder.put("os_version", it) }
                    appName?.let { builder.put("app_name", it) }
                    appVersion?.let { builder.put("app_version", it) }
                }

            }
        }
    }

    /**
     * One cookie store is shared by every EncodedHttpClient this manager creates, so cookies carry
     * over when the cached client is replaced.
     */
    private val httpClient = CookiesStorageDelegate(AcceptAllCookiesStorage())

    /**
     * Serializes authorize and clearCurrentApi, so two callers cannot both log in or clear the
     * cache in the middle of a login.
     */
    private val mutex = Mutex()
    /**
     * Writes go through CurrentApiDelegate, so assigning null closes the previous client.
     */
    private var currentApi: PrtGrdHttpClient? by CurrentApiDelegate(null)

    init {
        val limitListener = DebugLimitListener()

        scope.launch {
            settingManager.events.collect(limitListener)
        }
    }

    /**
     * When a client is cached it is returned without contacting the server, and data is ignored.
     * Otherwise data supplies the host and credentials, falling back to the stored serverInfo when
     * that is a PrtGrdWeb.
     */
    private suspend fun authorize(data: PrtGrdWeb? = null): PrtGrdHttpClient {
        // Stays null when the cached client is returned, so the callback fires only after a new
        // login.
        var result: AuthorizationResult? = null
        val authorizedApi = mutex.withLock {
            currentApi?.let { clientApi ->
                return@withLock clientApi
            }

            val reqData = data ?: settingManager.serverInfo as? PrtGrdWeb
            ?: throw UrlHostIncorrectException()

            // Only http and https hosts are accepted. A host with any other scheme parses but is
            // mapped to null, and a parse exception is logged and mapped the same way; both cases
            // end in UrlHostIncorrectException.
            val url = try {

                val url = Url(reqData.host)
                if (url.protocol.name != "http" && url.protocol.name != "https") null else url

            } catch (e: Exception) {

                log("ttt", "PrtGrdWebServerManager::api create utl fail: $e")
                null
            } ?: throw UrlHostIncorrectException()

            // Missing credentials fail before any client is created, so nothing needs closing.
            val authData = reqData.authData ?: throw UserAuthorizedException()

            val api = EncodedHttpClient(
                host = url,
                authenticatorHolder = this,
                cipherFactory = cipherFactory,
                cookiesStorage = httpClient,
            )

            // The client is cached only after the server accepts the login. Any failure closes the
            // unused EncodedHttpClient and rethrows.
            try {
                val res = sendWithRetry(api, authData)
                val client = PrtGrdHttpClient(api, reqData.host, res.timeout)
                currentApi = client
                result = res
                client

            } catch (e: Exception) {
                api.close()
                throw e
            }
        }

        // the listener is notified after the lock has been released
        result?.let { callbackListener.onResult(it) }
        return authorizedApi
    }

    private suspend fun clearCurrentApi() = mutex.withLock {
        currentApi = null
    }

    /**
     * Any exception from ping is ignored so clearing continues. The cache is read here without the
     * mutex.
     */
    suspend fun clearAuthorization() {
        try {
            currentApi?.ping()
        } catch (e: Exception) {
        }

        clearCurrentApi()
        settingManager.serverAuthToken = null
    }

    /**
     * Does not clear the cache, so when a client is cached it is returned without a new login.
     */
    suspend fun reauthorize(): PrtGrdHttpClient {
        return authorize()
    }

    /**
     * The lock is released between clearing and authorizing, so if another caller logs in during
     * that gap, its client is returned and data goes unused.
     */
    suspend fun resetAndAuthorize(data: PrtGrdWeb?) {
        clearCurrentApi()
        authorize(data)
    }

    suspend fun refreshAuthorization() {
        clearCurrentApi()
        authorize()
    }

    /**
     * Builds the body from device and app info and posts it once. Only SUCCESS with both a token
     * and a payload yields a result; every other outcome throws UserAuthorizedException with a
     * user-facing message.
     */
    private suspend fun sendWithRetry(client: EncodedHttpClient, authData: PrtGrdWeb.AuthorizationData): AuthorizationResult {
        val appName = deviceInfo?.getTitle()
        val appVersion = deviceInfo?.getDescription()
        val osVersion = appInfo?.getOsVersion()
        val body = RequestBodyBuilder(authData, osVersion, appName, appVersion).buildPayload()

        val authResponse = client.request<ResponseAuthorization>(HttpMethod.Post, body, 40000L, true)

        return when (authResponse.status) {
            ResponseAuthorization.Status.SUCCESS -> {
                val data = authResponse.payload
                if (authResponse.token != null && data != null) {
                    // The token saved here is what clearAuthorization later removes.
                    settingManager.serverAuthToken = authResponse.token

                    // The first-send timeout is double the server timeout, so 30 gives 60.
                    // Channels keep only PayloadChannel entries that have both host and port set;
                    // an entry with a null port is dropped.
                    AuthorizationResult(
                        timeout = data.timeout,
                        timeoutForFirstSend = data.timeout * 2,
                        serverVer = data.serverVer,
                        uid = data.uid,
                        encryptKey = data.encryptionKey,
                        channels = data.channels.filterIsInstance<ResponseAuthorization.PayloadChannel>().mapNotNull { c ->
                            if (c.host != null && c.port != null) AuthorizationResult.Channel(c.host, c.port) else null
                        }
                    )
                } else {
                    throw UserAuthorizedException("Не удалось авторизоваться, неверные данные, свяжитесь с охранной организацией")
                }
            }

            ResponseAuthorization.Status.ERROR -> throw UserAuthorizedException(
                "Не удалось авторизоваться"
            )

            ResponseAuthorization.Status.NEED_USE_LOGIN -> throw UserAuthorizedException(
                "Авторизация отклонена. Используйте вход по Логин/Пароль"
            )

            ResponseAuthorization.Status.UID_FORMAT_INCORRECT -> throw UserAuthorizedException(
                "Неверный формат Идентификатора. Используйте только цифры"
            )

            ResponseAuthorization.Status.UID_NOTFOUND -> throw UserAuthorizedException(
                "Идентификатор не найден. Укажите идентификатор, согласованный с охранной организацией"
            )

            ResponseAuthorization.Status.LOGIN_NOTFOUND -> throw UserAuthorizedException(
                "Пользователь с таким логином и паролем не найден"
            )

            ResponseAuthorization.Status.AUTH_DUPLICATE -> throw UserAuthorizedException(
                "Авторизация отклонена. По указанным данным уже имеется авторизация на другом устройстве"
            )

            ResponseAuthorization.Status.UNKNOWN -> throw UserAuthorizedException(
                "Не удалось авторизоваться, свяжитесь с охранной организацией"
            )
        }
    }

    /**
     * Reads the cache without the mutex, so during a login it can still return null.
     */
    fun getCurrentApi2(): PrtGrdHttpClient? = currentApi

    fun getServerAddress(): String? = settingManager.serverAuthToken

    interface ResultCallback {
        suspend fun onResult(result: AuthorizationResult)
    }

    private class CurrentApiDelegate(initial: PrtGrdHttpClient?) :
        ObservableProperty<PrtGrdHttpClient?>(initial) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: PrtGrdHttpClient?,
            newValue: PrtGrdHttpClient?
        ) {
            // Only a change to null closes the old client. Assigning a new client over an existing
            // one would not close it, but authorize assigns only when the cache is null.
            if (oldValue != null && newValue == null) {
                oldValue.close()
            }
        }
    }

    /**
     * On the "debug_connect_limit_web" event it applies the current debugConnectLimitWeb setting
     * to the cached client. When no client is cached, the event has no effect.
     */
    inner class DebugLimitListener : FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (value == "debug_connect_limit_web") {
                getCurrentApi2()?.setDebug(settingManager.debugConnectLimitWeb)
            }
        }
    }

}
