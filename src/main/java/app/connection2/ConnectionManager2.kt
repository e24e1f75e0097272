package app.connection2

import com.quanovik.multiplatform.tk.data.server.cs.iktc.CsConnectionManager
import device.settings.ServerSettings
import socket.SocketFactory
import kotlin.time.Duration

/** The core graph's name for the IKTC connection manager, [CsConnectionManager]. */
class ConnectionManager2(
    socketFactory: SocketFactory,
    preferenceManager: ServerSettings,
    callbackChangeTimeoutAlert: (Duration?) -> Unit,
) : CsConnectionManager(socketFactory, preferenceManager, callbackChangeTimeoutAlert)
