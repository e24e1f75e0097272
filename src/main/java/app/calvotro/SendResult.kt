package app.calvotro

/** The sequence number a packet took, and whether it was sent. */
internal data class SendResult(val sequence: UShort, val result: Result<Unit>)
