package alert

/** The alert state the server asked about: whether an alert is on, and when it started (ms), if known. */
data class AlertInfo(val state: Boolean, val dt: Long?)
