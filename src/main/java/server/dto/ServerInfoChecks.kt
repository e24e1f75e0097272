package server.dto

/** Rules on a stored server entry. */
object ServerInfoChecks {
  /** A web-mode entry that is configured and that the user connected to. */
  fun isValid(serverInfo: ServerInfo?): Boolean =
    serverInfo is ServerInfo.PrtGrdWeb && serverInfo.configure && serverInfo.userConnectToServer
}
