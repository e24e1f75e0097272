package app.vpn.ui

/** The status line of the main screen: whether the server link is up, and the text shown. */
data class AlertStatus(val isOk: Boolean, val message: String)
