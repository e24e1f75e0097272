/*
 * Builds Cicerone FragmentScreen routes, each a key plus a creator lambda, so a fragment is made
 * only when the navigator opens the route. Top-level screens have fixed keys; settings screens
 * come from an enum whose constant selects the fragment.
 */
package app.preferences.bundle

import app.about.AboutFragment
import app.about.AboutFragment2
import app.about.AlertSettingsFragment
import app.about.LogSettingsFragment
import app.about.PinSettingsFragment
import app.alert.AlertHandler
import app.bluetooth.ui.BtButtonFragment
import app.location.main.MainFragment
import app.mainpreference.WebServerPreferenceFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The app's screens as Cicerone routes for ContainerActivity's navigator.
 */
object ScreenRoutes {
    /** Main screen: status, coordinates and the alert button. */
    fun main(): FragmentScreen = FragmentScreen("main") { MainFragment() }

    /** Settings root: the about page with the rows leading to each settings screen. */
    fun settings(): FragmentScreen = FragmentScreen("settings") { AboutFragment2() }

    /** Opens the settings root (from the main screen). */
    fun create(): FragmentScreen = settings()

    /** Settings screens opened from the rows of the settings root; passed in bundles, so Serializable. */
    enum class PreferenceScreen {
        MAIN,
        SECURE,
        NOTIFICATION,
        PRITOK_BTK_01,
        INFO_DEVELOPER;

        // The key is the constant's name, so each settings screen gets its own key; for example,
        // SECURE opens PinSettingsFragment under the key "SECURE".
        fun toScreen(): FragmentScreen = FragmentScreen(name) {
            // The when covers every constant, so a new constant without a fragment branch does not
            // compile.
            when (this) {
                MAIN -> WebServerPreferenceFragment()
                SECURE -> PinSettingsFragment()
                NOTIFICATION -> AlertSettingsFragment()
                PRITOK_BTK_01 -> BtButtonFragment()
                INFO_DEVELOPER -> AboutFragment()
            }
        }
    }

    /** Built-in help page, shown when no browser opens the help link. */
    object Help {
        fun screen(): FragmentScreen = FragmentScreen("help") { AlertHandler() }
    }

    /** Log settings, opened from the developer info screen. */
    object Log {
        fun screen(): FragmentScreen = FragmentScreen("log") { LogSettingsFragment() }
    }
}
