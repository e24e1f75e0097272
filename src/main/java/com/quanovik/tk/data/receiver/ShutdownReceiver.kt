/*
 * Handles the shutdown broadcast: it injects itself, then blocks until the server link state is
 * set with CloseReason.DEVICE_BEFORE_SHUTDOWN, so the call finishes before onReceive returns.
 */
package com.quanovik.tk.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import connection.CloseReason
import app.di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.server.ServerRepository

class ShutdownReceiver : BroadcastReceiver() {
    @Inject
    lateinit var serverRepository: ServerRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        AppComponentHolder.Companion.appComponent.injectShutdownReceiver(this)
        runBlocking { serverRepository.setLinkState(CloseReason.DEVICE_BEFORE_SHUTDOWN, false, false) }
    }
}
