package app.confirm

/** The user's answer to a server request that asks for a receipt. */
data class Confirmation(val isAccepted: Boolean)
