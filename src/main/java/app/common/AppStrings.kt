/*
 * Holds string resources as UiText values, which are resolved to text only where they are shown.
 * The scan texts live on the one instance, since the constructor is private, and the server state
 * texts live on the companion.
 */
package app.common

import app.text.UiText
import com.quanovik.tk.R

/** Texts of the connection settings, as string resources resolved where they are shown. */
class AppStrings private constructor() {
    val unsupportedQrText: UiText = UiText.Resource(R.string.unsupportedQrText)
    val scanErrorText: UiText.Resource = UiText.Resource(R.string.scanErrorText)

    companion object {
        val instance = AppStrings()
        val SERVER_RUNNING: UiText = UiText.Resource(R.string.SERVER_RUNNING)
        val SERVER_STOPED: UiText = UiText.Resource(R.string.SERVER_STOPED)
    }
}
