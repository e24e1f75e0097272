/*
 * Lets view models hand out text without a Context. getString returns a Plain text unchanged and
 * formats a Resource with its stored arguments.
 */
package app.text

import android.content.Context

/** A text for the screen, either given as is or as a string resource resolved on display. */
sealed class UiText {
    data class Plain(val text: String) : UiText()
    class Resource(val resId: Int, vararg val args: Any) : UiText()

    fun getString(context: Context): String = when (this) {
        is Plain -> text
        is Resource -> context.getString(resId, *args)
    }
}
