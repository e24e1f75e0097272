package app.scan

import messages.Message

/** The message of a scanned code that is refused as a whole (not a config this app can use). */
object ScanErrorFactory {
    fun create(text: CharSequence): Message = Message(text)
}
