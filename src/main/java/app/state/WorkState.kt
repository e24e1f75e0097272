package app.state

/** The device's work state, sent to the server as one state byte. */
data class WorkState(val code: Byte)
