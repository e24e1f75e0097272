/*
 * Defers formatting until a Context is at hand. from keeps the varargs array, and resolve passes
 * that array to getString, so from(res, 5) formats with 5 as the only argument.
 */
package app.text

import android.content.Context
import dev.icerock.moko.resources.StringResource

/** A text of the main screen: a string resource and its format arguments, resolved on display. */
class MainFragmentStatus private constructor(
    private val resource: StringResource,
    private val args: Array<out Any>
) {
    fun resolve(context: Context): String = context.getString(resource.resourceId, *args)

    companion object {
        fun from(resource: StringResource, vararg args: Any): MainFragmentStatus =
            MainFragmentStatus(resource, args)
    }
}
