/*
 * Wraps an EncodedHttpClient to exchange JSON with one endpoint. Commands go out as POST bodies
 * carrying "cmd", optional reply or pult fields, and a serialized "payload". queryPolling issues a
 * GET and turns the returned JSON array into PrtGrdEvent objects: each entry's "name" picks a
 * registered event class, and its "data" merged with "aid" is decoded into that class. Each
 * request has a fixed timeout except polling, which uses the constructor timeout plus four
 * seconds, or three seconds after an error.
 */
package app.http

import io.ktor.http.HttpMethod
import com.quanovik.multiplatform.tk.exception.EvtAidNotFoundException
import com.quanovik.multiplatform.tk.exception.RequestServerTimeoutException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import logging.AppLogger as Logger
import logging.Logs.logDebug as debugLog
import app.flags.useNoDelayHeader

class PrtGrdHttpClient(
    private val httpClient: EncodedHttpClient,
    val baseUrl: String?,
    timeoutMillis: Long
) {

    /**
     * Polling waits 4000 ms beyond the timeout passed in; for example, 30000 becomes 34000.
     */
    private val timeoutMillis = timeoutMillis + 4000L

    /**
     * With ignoreUnknownKeys, event data may carry fields that the event classes do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @OptIn(InternalSerializationApi::class)
    private fun parseEvent(name: String, aid: Int?, params: JsonObject?): PrtGrdEvent? {
        return try {
            val eventClass = PrtGrdEvent.getEventClasses()[name] as KClass<*>? ?: return PrtGrdEvent.AidNamedEvent(name, aid)
            val finalParams = buildJsonObject {
                params?.forEach { (key, value) -> put(key, value) }
                // This is put after the data fields are copied, so the entry's own aid replaces
                // any "aid" key inside data; a null aid is written as JSON null.
                put("aid", aid)
            }
            json.decodeFromJsonElement(eventClass.serializer(), finalParams) as PrtGrdEvent
        } catch (e: Exception) {
            debugLog("ttt", "serializationEvent: $e")
            if (e is EvtAidNotFoundException) {
                PrtGrdEvent.NamedEvent(name, null)
            } else {
                null
            }
        }
    }

    fun close() {
        httpClient.close()
    }

    suspend fun sendCommand(command: PrtGrdCommand) {
        val params = buildJsonObject {
            put("cmd", command.typeName)
            val payload = try {
                // A serialization failure or an empty object leaves "payload" out, so a command
                // with no fields sends only "cmd".
                Json.encodeToJsonElement(serializer(command.javaClass), command).jsonObject.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            }
            if (payload != null) {
                put("payload", payload)
            }
        }
        // The response is read as Unit, so nothing from the reply is used.
        httpClient.request<Unit>(HttpMethod.Post, body = params, timeoutMillis = 20_000L)
    }

    suspend fun sendCommandWithReply(command: PrtGrdCommand): ResultPrtGrdCommand {
        val params = buildJsonObject {
            put("cmd", command.typeName)
            // The request is flagged with "reply", and the response is decoded as
            // ResultPrtGrdCommand.
            put("reply", true)
            val payload = try {
                Json.encodeToJsonElement(serializer(command.javaClass), command).jsonObject.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            }
            if (payload != null) {
                put("payload", payload)
            }
        }
        return httpClient.request<ResultPrtGrdCommand>(HttpMethod.Post, body = params, timeoutMillis = 20_000L)
    }

    suspend fun ping() {
        // Sends a DELETE with no body and a 10-second timeout, passing skipAuthRetry as true.
        httpClient.request<Unit>(HttpMethod.Delete, timeoutMillis = 10_000L, skipAuthRetry = true)
    }

    suspend fun queryPolling(hasAfterError: Boolean): List<PrtGrdEvent> {
        debugLog("ttt", "PrtGrdApi::queryPolling hasAfterError=$hasAfterError")
        // After an error the call uses a short 3000 ms timeout instead of the extended one.
        val previousTimeoutMillis = if (hasAfterError) 3000L else timeoutMillis

        return try {
            // after an error the no-delay flag is sent either as a header or in the body
            val headers: Map<String, String>?
            val params: JsonObject?
            if (useNoDelayHeader()) {
                headers = if (hasAfterError) mapOf(
                    "X-No-Delay" to "true"
                ) else null
                params = null
            } else {
                params = if (hasAfterError) buildJsonObject {
                    put("nodelay", true)
                } else null
                headers = null
            }
            // When hasAfterError is true, exactly one of headers and params is non-null; when it
            // is false, both are null.
            val encoded = httpClient.request<String>(
                HttpMethod.Get,
                body = params,
                headers = headers,
                timeoutMillis = previousTimeoutMillis
            )

            debugLog("ttt", "PrtGrdApi::queryPolling response json=$encoded")

            // A body that is not a JSON array of objects, or an empty array, yields no events;
            // these returns exit queryPolling directly.
            val list = try {
                json.decodeFromString<List<JsonObject>>(
                    encoded
                )
            } catch (e: Exception) {
                return emptyList()
            }
            if (list.isEmpty()) {
                return emptyList()
            }

            val events = ArrayList<PrtGrdEvent>()
            // Errors are caught per entry and entries without a name are skipped, so one bad entry
            // does not discard the rest of the batch.
            for (entry in list) {
                try {
                    val name = entry["name"]?.jsonPrimitive?.content
                    if (name != null) {
                        val aid = entry["aid"]?.jsonPrimitive?.intOrNull
                        val params = entry["data"]?.jsonObject
                        parseEvent(name, aid, params)?.let { events.add(it) }
                    }
                } catch (e: Exception) {
                    debugLog("ttt", "serializationEvent: $e")
                }
            }
            events
        } catch (e: Exception) {
            // Only RequestServerTimeoutException counts as an empty poll; any other error,
            // including failures from the request itself, is logged and rethrown.
            if (e !is RequestServerTimeoutException) {
                Logger.log("PrtGrdApi::queryPolling e=$e")
                throw e
            }
            emptyList()
        }
    }

    suspend fun sendPultCommand(command: PrtGrdCommand, pult: CodeDescription) {
        val params = buildJsonObject {
            put("cmd", command.typeName)
            // The pult's code is sent as "pult_aid" and its number as "code", alongside the
            // command's own fields.
            put("pult_aid", pult.code)
            put("code", pult.number)
            put("descr", pult.description)
            val payload = try {
                Json.encodeToJsonElement(serializer(command.javaClass), command).jsonObject.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            }
            if (payload != null) {
                put("payload", payload)
            }
        }
        httpClient.request<Unit>(HttpMethod.Post, body = params, timeoutMillis = 20_000L)
    }

    fun setDebug(enabled: Boolean) {
        httpClient.setDebug(enabled)
    }
}
