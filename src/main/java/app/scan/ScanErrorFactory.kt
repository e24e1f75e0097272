/*
 * Wraps the given text unchanged in a Message and holds no state.
 */
package app.scan

import app.text.UiText
import messages.Message

/** The message of a scanned code that is refused as a whole (not a config this app can use). */
object ScanErrorFactory {
    fun create(text: UiText): Message = Message(text)
}
