package com.quanovik.multiplatform.tk.data.server.cs.iktc

/** The answer to a server request: its result code, the command it answers, and argument bytes. */
sealed class RefCommand(val type: Byte, val code: Short, val payload: ByteArray?) {
    /** The result of a location request (command 6, as [DriverCommand.Location]), with the location when there is one. */
    class SendRefCommand(type: Byte, payload: ByteArray?) : RefCommand(type, 6, payload)

    /** The user's answer to a request that asks for a receipt. */
    class SendReceiptRefCommand(type: Byte, payload: ByteArray?) : RefCommand(type, 8, payload)
}
