/*
 * Typed access to one SharedPreferences file. Getters turn a missing key into null, and the OrNull
 * puts turn null into a removal, so null always means absent. Writes use apply, and subscribe
 * hands out a Subscription that unregisters the listener.
 */
package persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Key-value settings kept in SharedPreferences: the file [name], or the app's default preferences
 * when [name] is null. A getter returns null for a key that was never written; a put of null
 * removes the key.
 */
class SettingsStorage(context: Context, name: String?) {
  private val prefs: SharedPreferences =
    if (name == null) PreferenceManager.getDefaultSharedPreferences(context)
    else context.getSharedPreferences(name, Context.MODE_PRIVATE)

  fun getString(key: String): String? = prefs.getString(key, null)

  /**
   * contains is checked first because getInt needs a default value; without the check, a missing
   * key would read as 0 instead of null.
   */
  fun getInt(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

  fun getBoolean(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

  /**
   * apply updates memory at once and writes to disk in the background, so a read right after a put
   * sees the new value.
   */
  fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

  fun putStringOrNull(key: String, value: String?) =
    if (value == null) remove(key) else putString(key, value)

  fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

  fun putIntOrNull(key: String, value: Int?) = if (value == null) remove(key) else putInt(key, value)

  fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

  private fun remove(key: String) = prefs.edit().remove(key).apply()

  /** Calls [onChange] with each key written from now on, until the subscription is cancelled. */
  fun subscribe(onChange: (String) -> Unit): Subscription {
    // SharedPreferences keeps listeners weakly: the subscription holds this one.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
      if (key != null) onChange(key)
    }
    // Only keys written after this call are reported. A null key, which is sent when the
    // preferences are cleared, is skipped.
    prefs.registerOnSharedPreferenceChangeListener(listener)
    return Subscription { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
  }
}
