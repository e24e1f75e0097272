/*
 * Sends JSON requests to one host with bodies encrypted by a Cipher that is negotiated with the
 * server when needed and renewed when it is no longer valid or a request fails. A call enters
 * through request, which delegates to requestText. requestText first makes sure a cipher exists
 * via setupCipher, which performs the handshake through requestCipher, and then hands the built
 * request to connectWithRetry, which encrypts the body and repeats a failed exchange once with a
 * newly negotiated cipher. The reply is decrypted with the cipher stored on the request, and
 * failures are translated into the app's exception types by mapException.
 */
package app.http

import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.request
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlinx.serialization.KSerializer
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import io.ktor.http.withCharset
import io.ktor.util.AttributeKey
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.nio.charset.Charset
import java.util.concurrent.CancellationException

import com.quanovik.multiplatform.tk.exception.BadRequestException
import com.quanovik.multiplatform.tk.exception.ConnectLimitForceException
import com.quanovik.multiplatform.tk.exception.CreateCipherException
import com.quanovik.multiplatform.tk.exception.ForbiddenRequestException
import com.quanovik.multiplatform.tk.exception.HttpClientCloseException
import com.quanovik.multiplatform.tk.exception.HttpRequestFailException
import com.quanovik.multiplatform.tk.exception.InternalServerErrorException
import com.quanovik.multiplatform.tk.exception.PrtGrdHttpClientRequestException
import com.quanovik.multiplatform.tk.exception.PrtGrdWebException
import com.quanovik.multiplatform.tk.exception.RequestServerTimeoutException
import com.quanovik.multiplatform.tk.exception.ResourceNotFoundException
import com.quanovik.multiplatform.tk.exception.ServerNotFoundException
import com.quanovik.multiplatform.tk.exception.ServerNotRespondingException
import com.quanovik.multiplatform.tk.exception.ServerNotSupportException
import com.quanovik.multiplatform.tk.exception.ServiceUnavailableException
import com.quanovik.multiplatform.tk.exception.TimeoutRequestException
import com.quanovik.multiplatform.tk.exception.TooManyRequestException
import com.quanovik.multiplatform.tk.exception.UserAuthorizedException

import digest.Cipher
import digest.CipherFactory
import logging.AppLogger

class EncodedHttpClient(
    private val host: Url,
    private val authenticatorHolder: WebServerManager,
    private val cipherFactory: CipherFactory,
    private val cookiesStorage: CookiesStorage
) {
    /**
     * Shared negotiated cipher, null until the first setupCipher call and assigned only inside
     * cipherMutex; requests read it without the lock, so each one pins the instance it used in its
     * attributes.
     */
    private var cipher: Cipher? = null
    /**
     * When true, connectWithRetry fails every request with ConnectLimitForceException after a 500
     * ms pause, without contacting the server.
     */
    private var connectLimited = false
    private var connectCount = 0

    private val mutex = Mutex()
    private val cipherMutex = Mutex()
    /**
     * Content type of encrypted bodies, application/encoded-json with UTF-8; requestText compares
     * a reply's type against it with the charset stripped to decide whether to decrypt.
     */
    private val jsonContentType = ContentType("application", "encoded-json").withCharset(Charset.forName("utf-8"))
    /**
     * Carries the cipher that encrypted a request from connectWithRetry to the reply handling in
     * requestText.
     */
    private val cipherAttributeKey = AttributeKey<Cipher>("cipher")

    /**
     * Lenient parser used for the handshake reply and, through replyJson, for typed replies.
     */
    private val json = Json {
        isLenient = true
    }
    
    /**
     * The single Ktor client for all traffic, handshake included, keeping cookies in the given
     * storage.
     */
    private var client = createClient(cookiesStorage)

    /**
     * Encrypts data with the current cipher and sends the request. On a non-2xx status with
     * allowRetry set, it forces a new cipher and resends the same builder once: a 500 reply
     * triggers setupCipher(true, keyId) and a second attempt, whose response is returned whether
     * it succeeded or not. Requires setupCipher to have set cipher first, or the non-null
     * assertion throws.
     */
    private suspend fun connectWithRetry(
        requestBuilder: HttpRequestBuilder,
        data: String?,
        keyId: Long?,
        allowRetry: Boolean
    ): HttpResponse {
        if (connectLimited) {
            delay(500)

            throw ConnectLimitForceException()
        }

        val localCipher = cipher!!
        // On the retry this attribute and the body are overwritten with the new cipher, so the
        // reply is always decrypted with the instance that encrypted the final attempt.
        requestBuilder.attributes.put(cipherAttributeKey, localCipher)

        // Null or empty data sends no body; otherwise the body is the encrypted JSON text typed as
        // encoded-json.
        requestBuilder.setBody(
            if (data.isNullOrEmpty()) {
                EmptyContent
            } else {
                ByteArrayContent(localCipher.encrypt(data), jsonContentType)
            }
        )
        requestBuilder.headers["User-Agent"] = "connserv-encoded"
        // Redirects are not followed, so a 3xx arrives here as a non-success status and takes the
        // retry path.
        val response = HttpStatement(requestBuilder, client).execute()

        if (response.status.isSuccess()) {
            return response
        }

        // re-create the cipher once and repeat the request
        if (allowRetry) {
            // Forced renewal; setupCipher still keeps the old cipher if its key id differs from
            // keyId.
            setupCipher(true, keyId)
            return connectWithRetry(requestBuilder, data, keyId, false)
        } else {
            return response
        }
    }

    /**
     * Sets X-Access-Token to the value from getServerAddress, or leaves the header out when that
     * value is null; the logging plugin masks this header.
     */
    private fun addAccessTokenHeader(requestBuilder: HttpRequestBuilder) {
        val addr = authenticatorHolder.getServerAddress()

        if (addr != null) {
            requestBuilder.headers["X-Access-Token"] = addr
        }
    }

    /**
     * Negotiates a cipher under cipherMutex, so concurrent callers run at most one handshake at a
     * time. On any failure it throws ResponseException, ServerNotFoundException,
     * ServerNotSupportException or CreateCipherException, and cipher is left unchanged.
     */
    private suspend fun setupCipher(forcedUpdate: Boolean = false, keyId: Long?) {
        cipherMutex.withLock {
            val current = cipher
            // Reuse rules, with a null keyId counting as 0. A current cipher whose key id differs
            // is kept even when forced. One with the same id is kept when not forced and still
            // valid. For example, with current id 5 and keyId 5, a call that is not forced on a
            // valid cipher returns, while a forced call renegotiates.
            if (current != null) {
                // keep the current cipher
                if (current.keyId() != (keyId ?: 0L)) {
                    return
                } else if (!forcedUpdate && current.isValid()) {
                    return
                }
            }

            // Генерируем рандомные числа и старт шифрование
            val firstNumber = (3..15).random()
            // A fresh random pair is drawn for each handshake and passed both to Params and to the
            // body built by requestCipher.
            val secondNumber = (3..111).random()
            val params = Cipher.Params(cipherFactory, "aes", firstNumber, secondNumber)

            var response = requestCipher(firstNumber, secondNumber, params)

            if (!response.status.isSuccess()) { // Если неудачное завершение
                // This throw sits outside the try below, so it reaches requestText unwrapped and
                // is mapped there by status.
                throw ResponseException(response, "")
            }

            val str = response.bodyAsText()

            if (str.isEmpty()) {
                // Пустой ответ
                response = requestCipher(firstNumber, secondNumber, params, true)

                // An empty POST reply triggers a bare GET probe whose status only selects the
                // exception: 406 gives ServerNotFoundException, 404 gives
                // ServerNotSupportException, and anything else, even 200, gives ResponseException.
                when (response.status.value) {
                    406 -> throw ServerNotFoundException()
                    404 -> throw ServerNotSupportException()
                    else -> throw ResponseException(response, "")
                }
            }

            try {
                // Any decoding error lands in the catch below and is wrapped in
                // CreateCipherException.
                val resObj = json.decodeFromString(serializer(ResponseSetupCipher::class.java) as KSerializer<ResponseSetupCipher>, str)

                if (resObj.code != 1) {
                    throw CreateCipherException("Код ошибки: " + resObj.code, null)
                }

                resObj.publicKey ?: throw CreateCipherException("Некорректные данные", null)

                // The server's expiration is shortened by 300,000 ms (30,000 × 10), so 1,000,000
                // becomes 700,000, and a missing value passes 0. This is the only place cipher is
                // assigned.
                cipher = params.withExpiration(if (resObj.expirationMillis != null) resObj.expirationMillis - (30_000L * 10) else 0L)
                    .withServerKey(resObj.publicKey)
            } catch (ex: Exception) {
                // A CreateCipherException from the checks above passes through unchanged; anything
                // else is logged and wrapped, with the original as its cause.
                if (ex is CreateCipherException) {
                    throw ex
                } else {
                    AppLogger.log("HTTP CLIENT::checkSetupCipher exception: $ex")
                    throw CreateCipherException("Не удалось запустить механизм шифрования данных", ex)
                }
            }
        }
    }

    /**
     * Performs one handshake exchange against the host URL with 10 s request, connect and socket
     * timeouts, using the HttpTimeout plugin installed in createClient. The POST sends the two
     * numbers and params.publicValue() as plain JSON. The GET variant removes User-Agent and
     * Cookie from the builder's headers and sends no body. No status is checked here.
     */
    private suspend fun requestCipher(firstNumber: Int, secondNumber: Int, params: Cipher.Params, doGet: Boolean = false): HttpResponse {
        val request = HttpRequestBuilder().apply {
            timeout {
                requestTimeoutMillis = 10_000
                connectTimeoutMillis = 10_000
                socketTimeoutMillis = 10_000
            }
            url {
                takeFrom(this@EncodedHttpClient.host)
            }
            if (doGet) {
                method = HttpMethod.Get
                headers {
                    remove("User-Agent")
                    remove("Cookie")
                }
                setBody(EmptyContent)
            } else {
                method = HttpMethod.Post
                headers {
                    set("User-Agent", "connserv-encoded")
                }
                setBody(
                    ByteArrayContent(
                        buildJsonObject {
                            put("cmd", "cmd_a")
                            putJsonArray("a") {
                                add(2)
                            }
                            put("b", firstNumber)
                            put("c", secondNumber)
                            put("d", params.publicValue())
                        }.toString().toByteArray(),
                        ContentType.Application.Json.withCharset(Charset.forName("utf-8"))
                    )
                )
            }
        }
        return HttpStatement(request, client).execute()
    }

    /**
     * Translates failures into app exceptions. Exceptions already of an app type, and
     * cancellations while the client is still active, are returned unchanged; anything
     * unrecognised returns null, so requestText tries its second mapper. For example, a
     * ResponseException with 422 gives BadRequestException(422), and one with 418 gives
     * HttpRequestFailException(418).
     */
    private fun mapException(ex: Exception): Exception? {
        var result: Exception? = ex

        if (ex is ResponseException) {
            result = when (val status = ex.response.status) {
                HttpStatusCode.BadRequest -> BadRequestException(status.value)
                HttpStatusCode.UnprocessableEntity -> BadRequestException(status.value)
                HttpStatusCode.Unauthorized -> UserAuthorizedException()
                HttpStatusCode.NotImplemented -> ServerNotSupportException()
                HttpStatusCode.Forbidden -> ForbiddenRequestException()
                HttpStatusCode.ServiceUnavailable -> ServiceUnavailableException()
                HttpStatusCode.NotFound -> ResourceNotFoundException()
                HttpStatusCode.TooManyRequests -> TooManyRequestException()
                HttpStatusCode.InternalServerError -> InternalServerErrorException()
                HttpStatusCode.NotAcceptable -> ServerNotFoundException()
                HttpStatusCode.RequestTimeout -> RequestServerTimeoutException()
                HttpStatusCode.BadGateway -> ServerNotRespondingException()
                else -> HttpRequestFailException(status.value)
            }
        } else if (ex is PrtGrdWebException || ex is PrtGrdHttpClientRequestException) {
            // already mapped, returned as is
        } else if (ex is HttpRequestTimeoutException || ex is SocketTimeoutException || ex is ConnectTimeoutException) {
            result = TimeoutRequestException()
        } else if (ex is CancellationException) {
            // A cancellation counts as a closed client only when the client's coroutine context is
            // no longer active, as after close.
            if (!client.coroutineContext.isActive) {
                result = HttpClientCloseException()
            }
        } else {
            result = null
        }

        return result
    }

    /**
     * Builds the client on the engine from ExceptionMappingKt.createCioEngine for this instance,
     * with full logging to AppLogger, timeout support and cookie storage.
     */
    private fun createClient(cookiesStorage: CookiesStorage): HttpClient {
        return HttpClient(ExceptionMappingKt.createCioEngine(this)) {
            followRedirects = false
            install(Logging) {
                logger = HttpLogger()
                level = LogLevel.ALL
                sanitizeHeader { header -> header == "X-Access-Token" }
            }
            install(HttpTimeout)
            install(HttpCookies) {
                storage = cookiesStorage
            }
        }
    }

    /**
     * client is assigned only at construction, so no method here replaces a closed client.
     */
    fun close() {
        client.close()
    }

    /**
     * Sends one encrypted request and returns the reply: Unit ignores it, String gets the decrypted
     * text, any other type is decoded from it. A refused authorization (401) starts a new login
     * for the next call unless [skipAuthRetry] is set; the mapped exception is thrown either way.
     */
    suspend inline fun <reified T> request(
        method: HttpMethod,
        body: JsonObject? = null,
        timeoutMillis: Long,
        skipAuthRetry: Boolean = false,
        headers: Map<String, String>? = null
    ): T {
        val text = requestText(method, body, timeoutMillis, skipAuthRetry, headers)
        // Dispatch is on the reified class: Unit skips the text entirely and String returns it
        // undecoded.
        return when (T::class) {
            Unit::class -> Unit as T
            String::class -> text as T
            // Runtime lookup: the tree's @Serializable classes are Java classes with a Companion.
            else -> replyJson.decodeFromString(serializer(T::class.java) as KSerializer<T>, text)
        }
    }

    @PublishedApi
    internal val replyJson get() = json

    /**
     * Runs the whole exchange and returns the reply text. Every failure, cipher setup included,
     * goes through the mapping in the catch.
     */
    @PublishedApi
    internal suspend fun requestText(
        method: HttpMethod,
        body: JsonObject?,
        timeoutMillis: Long,
        skipAuthRetry: Boolean,
        headers: Map<String, String>?
    ): String {
        try {
            // On the first call cipher is null, so a handshake runs; afterwards the current key id
            // is passed, so the cipher is renewed only when it is no longer valid.
            setupCipher(false, cipher?.keyId())
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.method = method
            // URL, timeout and extra headers come from UrlBlock, TimeoutBlock and HeadersBlock,
            // cast to the lambda types that Ktor's builder functions take.
            requestBuilder.url(UrlBlock(this) as URLBuilder.(URLBuilder) -> Unit)
            requestBuilder.timeout(TimeoutBlock(timeoutMillis) as HttpTimeoutConfig.() -> Unit)
            if (headers != null) {
                requestBuilder.headers(HeadersBlock(headers) as HeadersBuilder.() -> Unit)
            }
            addAccessTokenHeader(requestBuilder)

            // The key id is read after setupCipher, so it matches the cipher connectWithRetry will
            // use; a null body sends no content.
            val response = connectWithRetry(requestBuilder, body?.toString(), cipher?.keyId(), true)
            if (!response.status.isSuccess()) {
                throw ResponseException(response, "")
            }
            // Only a non-empty body typed application/encoded-json, with the charset ignored, is
            // decrypted. Anything else is decoded as UTF-8 text, so an empty success reply becomes
            // "", which request can return only for Unit or String.
            val bytes = response.bodyAsBytes()
            // The reply is encrypted with the cipher that encrypted the request.
            return if (bytes.isNotEmpty() && response.contentType()?.match(jsonContentType.withoutParameters()) == true) {
                response.request.attributes[cipherAttributeKey].decrypt(bytes)
            } else {
                bytes.decodeToString()
            }
        } catch (e: Exception) {
            // Mapping runs in order: this class's mapException, then
            // ExceptionMappingKt.mapException, then the original exception. For example, a
            // SocketTimeoutException becomes TimeoutRequestException at the first step.
            val mapped = mapException(e) ?: ExceptionMappingKt.mapException(this, e) ?: e
            if (mapped is UserAuthorizedException && !skipAuthRetry) {
                authenticatorHolder.refreshAuthorization()
            }
            throw mapped
        }
    }

    /** The debug switch "connect limit" makes every request fail with ConnectLimitForceException. */
    fun setDebug(enabled: Boolean) {
        setConnectLimitedFlag(enabled)
    }

    /**
     * A plain write with no lock; the flag is checked at the start of connectWithRetry, so only
     * requests reaching that point afterwards see the change.
     */
    fun setConnectLimitedFlag(flag: Boolean) {
        connectLimited = flag
    }

    companion object {
        @JvmStatic
        fun getHost(client: EncodedHttpClient): String = client.host.toString()
    }

    /**
     * Routes Ktor's client log lines into AppLogger under the HTTP category.
     */
    internal class HttpLogger : Logger {
        override fun log(message: String) {
            AppLogger.logWithCategory(AppLogger.Category.HTTP, message)
        }
    }
}
