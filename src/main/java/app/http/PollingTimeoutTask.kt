/*
 * Suspends for 15 seconds, then marks the manager as disconnected from the server.
 */
package app.http

import kotlinx.coroutines.delay

internal class PollingTimeoutTask(private val manager: PrtGrdWebManager) {

    suspend operator fun invoke() {
        delay(15000)
        manager.isConnectToServer = false
    }
}
