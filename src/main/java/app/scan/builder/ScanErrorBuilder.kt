package app.scan.builder

import messages.Message

/** The message of a scanned config that holds nothing for the stored connection type. */
object ScanErrorBuilder {
    fun build(errorMessage: CharSequence, connectionType: String): Message =
        Message(String.format(errorMessage.toString(), connectionType))
}
