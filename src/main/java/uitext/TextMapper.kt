/*
 * Keeps only the resource id, so the text is resolved later, when it is shown.
 */
package uitext

import app.text.UiText
import dev.icerock.moko.resources.StringResource

/** Turns a shared string resource into a screen text. */
object TextMapper {
    fun toUiText(resource: StringResource): UiText = UiText.Resource(resource.resourceId)
}
