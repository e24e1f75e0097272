/*
 * Builds a new resource text from the error's resource id, with the connection type as its
 * argument.
 */
package app.scan.builder

import app.text.UiText
import messages.Message

/** The message of a scanned config that holds nothing for the stored connection type. */
object ScanErrorBuilder {
    fun build(errorMessage: UiText.Resource, connectionType: String): Message =
        Message(UiText.Resource(errorMessage.resId, connectionType))
}
