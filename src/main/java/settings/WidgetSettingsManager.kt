/*
 * Keeps the widget ids as a string set and the last state as JSON, both in the private preferences
 * file widget. Every id change reads the saved set, applies the change and writes the whole set
 * back. Adding an id that is already there, or removing one that is absent, leaves the set
 * unchanged.
 */
package settings

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import widget.state.StateWidgetTk

/** The ids of the home-screen widgets and the state last pushed to them, kept in SharedPreferences. */
class WidgetSettingsManager(context: Context) {
  private val prefs = context.getSharedPreferences("widget", Context.MODE_PRIVATE)
  @Suppress("UNCHECKED_CAST")
  private val stateSerializer = StateWidgetTk.Companion.serializer() as KSerializer<StateWidgetTk>

  fun savedIds(): Set<String> = prefs.getStringSet("widget_ids", null).orEmpty()

  fun hasWidgets(): Boolean = savedIds().isNotEmpty()

  fun addIds(ids: List<String>) = putIds(savedIds() + ids)

  fun removeIds(ids: List<String>) = putIds(savedIds() - ids.toSet())

  fun clearIds() = putIds(emptySet())

  private fun putIds(ids: Set<String>) = prefs.edit().putStringSet("widget_ids", ids).apply()

  /** The state last saved, or null when none was saved or it can't be read. */
  fun lastState(): StateWidgetTk? = prefs.getString("widget_state", null)?.let {
    // A decode failure becomes null, so a corrupt entry looks the same as a missing one.
    runCatching { Json.decodeFromString(stateSerializer, it) }.getOrNull()
  }

  fun saveState(state: StateWidgetTk) =
    prefs.edit().putString("widget_state", Json.encodeToString(stateSerializer, state)).apply()
}
