/*
 * Uses the enum constant's declared name, so renaming a constant changes the message.
 */
package app.connection

import connection.ConnectionType

/** Maps a stored connection type to the name put into scan error messages. */
object ConnectionTypeMapper {
    fun map(type: ConnectionType): String = type.name
}
