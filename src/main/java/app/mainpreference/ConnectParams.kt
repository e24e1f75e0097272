package app.mainpreference

import android.view.View
import androidx.databinding.BaseObservable

/**
 * The connection form's state, observed by the form's binding. The view model names the four inputs
 * host, login, password and port; the binding names them first..fourth text. Both names share one
 * value and one binding id.
 */
class ConnectParams : BaseObservable() {
    var host: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(32) } }
    var login: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(44) } }
    var password: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(53) } }
    var port: String = ""
        set(value) { if (field != value) { field = value; notifyPropertyChanged(54) } }

    var hostError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(65) }
    var passwordError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(66) }
    var portError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(67) }
    var loginError: Boolean = false
        set(value) { field = value; notifyPropertyChanged(68) }

    var message: String? = null
        set(value) { field = value; notifyPropertyChanged(48) }
    var loading: Boolean = false
        set(value) { field = value; notifyPropertyChanged(25); notifyPropertyChanged(79) }
    var serverEnabled: Boolean = false
        set(value) { field = value; notifyPropertyChanged(80) }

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

    val isFirstVisible: Boolean get() = hostError
    val isSecondVisible: Boolean get() = loginError
    val isThirdVisible: Boolean get() = passwordError
    val isFourthVisible: Boolean get() = portError
    val bottomText: String? get() = message
    val isSubmitEnabled: Boolean get() = !loading
    val progressVisibility: Int get() = if (loading) View.VISIBLE else View.GONE
    val isCancelSelected: Boolean get() = serverEnabled
}
