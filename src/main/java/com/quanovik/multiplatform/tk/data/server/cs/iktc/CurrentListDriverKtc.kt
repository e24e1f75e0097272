/*
 * Holds one configuration's drivers and finds a live one. connect pings each driver in list order,
 * repeating whole rounds until a ping answers or the timeout ends, and keeps the first driver that
 * answered for hasConnection. close forgets that driver and closes every driver in the list.
 */
package com.quanovik.multiplatform.tk.data.server.cs.iktc

import app.calvotro.CalvoTro
import kotlinx.coroutines.withTimeoutOrNull

/** The drivers of one configuration, main channel first; [connect] finds the one that answers. */
class CurrentListDriverKtc(private val drivers: List<CalvoTro> = emptyList()) {

    /** Set on a list that a new configuration replaced: it is closed after its search ends. */
    var isCloseAfterLostConnect = false

    private var connected: CalvoTro? = null

    fun isEmpty() = drivers.isEmpty()

    fun hasConnection() = connected != null

    /** Pings the channels in turn until one answers, for at most [timeoutMillis]; null if none did. */
    suspend fun connect(timeoutMillis: Long): CalvoTro? {
        connected = null
        if (drivers.isEmpty()) return null
        connected = withTimeoutOrNull(timeoutMillis) {
            var found: CalvoTro? = null
            // If every ping in a round fails, a new round starts at once. The loop ends only when
            // a driver answers or withTimeoutOrNull cancels it, which makes connect return null.
            while (found == null) {
                found = drivers.firstOrNull { it.sendPing(PING_TIMEOUT_MILLIS) != null }
            }
            found
        }
        return connected
    }

    fun close() {
        connected = null
        drivers.forEach { it.close() }
    }

    override fun toString() = drivers.joinToString(prefix = "[", postfix = "]") { "${it.getHost()}:${it.getPort()}" }

    private companion object {
        /** A ping waits as long as a command waits for its reply. */
        const val PING_TIMEOUT_MILLIS = 3_000L
    }
}
