/*
 * Stores one string under the key mac in the bt_button_device preferences. When nothing is saved,
 * both getters return an empty string, never null.
 */
package storage

import android.content.Context

/**
 * The paired button's address, kept across restarts so the boot receiver and the GATT session can
 * reconnect to it.
 */
class DevicePrefs(context: Context) {
    private val prefs = context.getSharedPreferences("bt_button_device", Context.MODE_PRIVATE)

    fun saveMac(mac: String) {
        prefs.edit().putString(KEY_MAC, mac).apply()
    }

    fun getMac(): String = prefs.getString(KEY_MAC, "") ?: ""

    fun savedAddress(): String = getMac()

    /**
     * Removes every key in the file, not only the address.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_MAC = "mac"
    }
}
