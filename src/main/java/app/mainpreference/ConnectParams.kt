/*
 * Holds the connection form's values and state as a data-binding observable. The setters call
 * notifyPropertyChanged themselves: the four texts do so only on a real change, everything else on
 * every set. The derived read-only getters hold no fields of their own. So a setter whose value
 * feeds derived getters notifies several binding ids at once. The firstText..fourthText pairs
 * simply forward to host..port.
 */
package app.mainpreference

import android.content.res.Resources
import android.view.View
import androidx.databinding.BaseObservable
import com.quanovik.tk.R

/**
 * The connection form's state, observed by the form's binding. The view model names the four inputs
 * host, login, password and port; the binding names them first..fourth text. Both names share one
 * value and one binding id.
 */
class ConnectParams : BaseObservable() {
    /**
     * Setting the same text again notifies nothing, so writing back an unchanged value fires no
     * update.
     */
    var host: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(32) } }
    var login: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(44) } }
    var password: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(53) } }
    var port: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(54) } }

    /**
     * Error flags, unlike the texts, notify even when set to the value they already hold.
     */
    var hostError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(65) }
    var passwordError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(66) }
    var portError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(67) }
    var loginError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(68) }

    /**
     * Read by bottomText and isTopCardVisible, hence two notifications.
     */
    var message: String? = null
        set(value) { field = value; notifyPropertyChanged(48); notifyPropertyChanged(76) }
    /**
     * Read by isSubmitEnabled, progressVisibility and submitVisibility: while loading, submit is
     * hidden and disabled and the progress shows.
     */
    var loading: Boolean = false
        set(value) { field = value; notifyPropertyChanged(25); notifyPropertyChanged(79); notifyPropertyChanged(75) }
    /**
     * Read by isCancelSelected, submitLabelRes and isTopCardVisible. Example: serverEnabled false
     * with an empty message hides the top card; any non-empty message shows it.
     */
    var serverEnabled: Boolean = false
        set(value) { field = value; notifyPropertyChanged(80); notifyPropertyChanged(21); notifyPropertyChanged(76) }

    /** Web mode (URL, login, password) rather than socket mode (host, port, uid, key). */
    var isWeb: Boolean = false
        set(value) { field = value; notifyPropertyChanged(30); notifyPropertyChanged(31); notifyPropertyChanged(78) }

    /** The screen's resources, for the hints; set by the screen before binding. */
    var resources: Resources? = null

    /**
     * Writing firstText runs host's setter, with its change check and notification.
     */
    var firstText: String
        get() = host
        set(value) { host = value }
    var secondText: String
        get() = login
        set(value) { login = value }
    var thirdText: String
        get() = password
        set(value) { password = value }
    var fourthText: String
        get() = port
        set(value) { port = value }

    // The view model sets a field's flag while the field holds a stored value and clears it when
    // the field is emptied; the form takes input in the fields whose flag is clear.
    val isFirstVisible: Boolean get() = !hostError
    val isSecondVisible: Boolean get() = !loginError
    val isThirdVisible: Boolean get() = !passwordError
    val isFourthVisible: Boolean get() = !portError
    val bottomText: String? get() = message
    val isSubmitEnabled: Boolean get() = !loading
    val progressVisibility: Int get() = if (loading) View.VISIBLE else View.GONE
    val isCancelSelected: Boolean get() = serverEnabled

    /**
     * Null until resources is set; web mode hints login and password, socket mode uid and key.
     */
    val secondHint: String? get() = resources?.getString(if (isWeb) R.string.hint_login else R.string.hint_uid)
    val thirdHint: String? get() = resources?.getString(if (isWeb) R.string.hint_password else R.string.hint_key)
    /**
     * The fourth field, the port, is used only in socket mode.
     */
    val fourthVisibility: Int get() = if (isWeb) View.GONE else View.VISIBLE
    /**
     * The opposite of progressVisibility: exactly one of submit and progress is visible.
     */
    val submitVisibility: Int get() = if (loading) View.GONE else View.VISIBLE
    /** Connecting while connected disconnects, so the button names what a tap will do. */
    val submitLabelRes: Int get() = if (serverEnabled) R.string.server_disconnect else R.string.server_connect
    /** The server link card, shown once a server is configured, and while it holds a message. */
    val isTopCardVisible: Boolean get() = serverEnabled || !message.isNullOrEmpty()
}
