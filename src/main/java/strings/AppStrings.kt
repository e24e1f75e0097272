/*
 * alertMessage returns the raw Android resource id, while the location texts wrap theirs in a moko
 * StringResource. current returns the object itself.
 */
package strings

import com.quanovik.tk.R
import dev.icerock.moko.resources.StringResource

/** Shared texts of the app, as string resources resolved on display. */
object AppStrings {
    fun current() = this
    fun alertMessage() = R.string.alertMessage
    fun staticLocationText() = StringResource(R.string.staticLocationText)
    fun backgroundLocationText() = StringResource(R.string.backgroundLocationText)
    fun foregroundLocationText() = StringResource(R.string.foregroundLocationText)
}
