/*
 * Each command pairs a fixed code with optional payload bytes. Codes run from 0 to 7, one per
 * subclass, and the commands without arguments are singletons with a null payload.
 */
package com.quanovik.multiplatform.tk.data.server.cs.iktc

/**
 * A command to the server: its 16-bit command type and its argument bytes. The tree fixes no
 * command numbers; these are the app's own table, which the server stand-in reads.
 */
sealed class DriverCommand(val code: Short, val payload: ByteArray?) {
    object Empty : DriverCommand(0, null)

    /** The work state byte. */
    class Raw(payload: ByteArray) : DriverCommand(1, payload)

    /** The progress bytes. */
    class Bytes(payload: ByteArray) : DriverCommand(2, payload)

    object Web : DriverCommand(3, null)

    object CsLimit : DriverCommand(4, null)

    /** "c|p|f" as text. */
    class Debug(payload: ByteArray) : DriverCommand(5, payload)

    /** Five floats, the time, and the comment. */
    class Location(payload: ByteArray) : DriverCommand(6, payload)

    /** Asks for the reserve channels; the reply lists them as tagged host and port entries. */
    object AlternativeChannel : DriverCommand(7, null)
}
