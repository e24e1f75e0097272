/*
 * Coroutine exception handler for the polling coroutine. It only logs the uncaught exception; it
 * neither rethrows it nor restarts polling.
 */
package app.http

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class PollingExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.log("PrtGrdWebManager::polling exceptionHandler e=$exception")
    }
}
