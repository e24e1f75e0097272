/*
 * Backs a server-connection settings screen by keeping a bindable ConnectParams form in step with
 * WebServerPreferenceInteractor and turning flows and user actions into one-shot view events
 * through eventsDispatcher. Construction injects dependencies, fills the form from the current
 * config, sets the validation flags, and then starts three collectors on viewModelScope. User
 * edits flow from formState into the interactor through a property callback. Refreshes, scan
 * results and QR content go through the interactor, after which the form is read back with
 * loadFormFields.
 */
package app.mainpreference

import androidx.databinding.Observable
import app.base.BaseViewModel
import logging.AppLogger
import app.common.AppStrings
import app.di.AppComponentHolder
import app.text.UiText
import device.settings.DeviceSettings
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import server.dto.ServerResult
import webserver.TkPreferences
import webserver.WebServerPreferenceInteractor
import app.login.CurrentConfig
import events.ChangeEvent

class MainPreferenceViewModel(
    override val eventsDispatcher: EventsDispatcher<ViewEvents>
) : BaseViewModel() {
    /**
     * Filled by the injection call in init, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var interactor: WebServerPreferenceInteractor

    @Inject
    lateinit var preferenceManager: DeviceSettings

    /**
     * Single form instance shared with the view through data binding; every method here writes
     * into it rather than replacing it.
     */
    val formState = ConnectParams()

    init {
        // Must run before loadFormFields and updateValidation, since both read the lateinit
        // interactor.
        AppComponentHolder.Companion.appComponent.injectBridgeHelper(this)
        loadFormFields()
        updateValidation()

        viewModelScope.launch {
            // Each bound edit is pushed straight to the interactor, and clearing a field to empty
            // also resets its error flag, so a blank field never stays flagged.
            formState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val state = sender as? ConnectParams ?: return
                    // Data binding property ids of ConnectParams
                    when (propertyId) {
                        32 -> { // host
                            interactor.changeHost(state.host)
                            if (state.host.isEmpty()) state.hostError = false
                        }
                        54 -> { // port
                            interactor.changePort(state.port)
                            if (state.port.isEmpty()) state.portError = false
                        }
                        44 -> { // login
                            interactor.changeLoginOrUid(state.login)
                            if (state.login.isEmpty()) state.loginError = false
                        }
                        53 -> { // password
                            interactor.changePasswordOrKey(state.password)
                            if (state.password.isEmpty()) state.passwordError = false
                        }
                    }
                }
            })
        }
        viewModelScope.launch {
            // Only SettingChanged events reach the view, as a request to open the permission page;
            // all other events are dropped.
            interactor.getServerSetting().collect { config ->
                when(config) {
                    is ChangeEvent.SettingChanged -> eventsDispatcher.dispatchEvent {
                        openPermissionPage()
                    }
                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            // Maps known setting keys to dialogs or the scanner; any other key emitted by the flow
            // is ignored.
            preferenceManager.notificationSettings.collect { setting ->
                when(setting) {
                    "control_battery_use" -> eventsDispatcher.dispatchEvent {
                        showBatteryDialog()
                    }
                    "sending_test_msg_period" ->  eventsDispatcher.dispatchEvent {
                        showTimeoutPicker()
                    }
                    "type_tk" ->  eventsDispatcher.dispatchEvent {
                        openScanner()
                    }
                }
            }
        }
    }

    /**
     * Shows loading, clears the old message, then collects a status flow; true resets through
     * resetToItabAndCheck, false checks the current server.
     */
    private fun reloadData(isResetToDefault: Boolean) {
        viewModelScope.launch {
            formState.loading = true
            formState.message = null
            val flow = if (isResetToDefault)
                interactor.resetToItabAndCheck()
            else
                interactor.checkServerConnection()
            flow.collect { status ->
                formState.loading = false
                when (status) {
                    // On success, flags and fields are refreshed before the view gets the optional
                    // permission message and then the notice.
                    ServerResult.Connected -> {
                        updateValidation()
                        loadFormFields()
                        buildPermissionMessage(this@MainPreferenceViewModel)?.let { msg ->
                            eventsDispatcher.dispatchEvent { showMessage(msg) }
                        }
                        eventsDispatcher.dispatchEvent { showNotice() }
                    }
                    is ServerResult.Error -> formState.message = status.message
                    // A stopped server reloads fields and shows the disclaimer; an error only puts
                    // its message on the form.
                    ServerResult.Stopped -> {
                        loadFormFields()
                        eventsDispatcher.dispatchEvent {
                            showDisclaimer()
                        }
                    }
                    ServerResult.Idle -> loadFormFields()
                }
            }
        }
    }

    /**
     * Sets each flag to true when the stored value is non-empty, for example port 8080 gives
     * "8080" and true, while a null Cs port or uid gives false. With no config, the flags are left
     * as they were.
     */
    private fun updateValidation() {
        val config = interactor.getCurrentConfig() ?: return
        when (config) {
            is CurrentConfig.Web -> {
                formState.hostError = config.host.isNotEmpty()
                formState.loginError = config.login.isNotEmpty()
                formState.passwordError = config.password.isNotEmpty()
            }
            is CurrentConfig.Cs -> {
                formState.hostError = config.host.isNotEmpty()
                formState.portError = config.port?.toString()?.isNotEmpty() ?: false
                formState.loginError = config.uid?.toString()?.isNotEmpty() ?: false
                formState.passwordError = config.key.isNotEmpty()
            }
        }
    }

    /**
     * Copies the current config into the form; nullable Cs port and uid become "". A Web config
     * does not touch port. serverEnabled is refreshed even when there is no config.
     */
    private fun loadFormFields() {
        interactor.getCurrentConfig()?.let { config ->
            when (config) {
                is CurrentConfig.Web -> {
                    formState.host = config.host
                    formState.isWeb = true
                    formState.login = config.login
                    formState.password = config.password
                }
                is CurrentConfig.Cs -> {
                    formState.host = config.host
                    formState.isWeb = false
                    formState.port = config.port?.toString() ?: ""
                    formState.login = config.uid?.toString() ?: ""
                    formState.password = config.key
                }
            }
        }
        formState.serverEnabled = interactor.isServerEnabled()
    }

    fun clearMessage() {
        formState.message = null
    }

    fun onResultReceived(result: TkPreferences.Preference2, resultCode: Int?) {
        // A null or out-of-range index gives no server, for example index 3 with two servers
        // yields null.
        val server: TkPreferences.Server? = resultCode?.let { result.servers.getOrNull(it) }
        interactor.applyScannedSettings(
            result.protocol,
            server,
            result.name,
            result.address,
        )
        updateValidation()
        // Validation is updated at once, while the fields are re-read from the interactor after a
        // 100 ms pause.
        viewModelScope.launch {
            delay(100)
            loadFormFields()
        }
    }

    fun refreshFromCache() { reloadData(true) }

    /**
     * Returns false without any view event when the content cannot be parsed; on success the
     * parsed preferences are shown for confirmation.
     */
    fun handleScannedQr(content: String): Boolean {
        AppLogger.logger.log(AppLogger.Tag.QR_CODE_SCANNER, "MainPreferenceViewModel::scanQr result length = ${content.length}")
        val config = interactor.parseScannedContent(content)
        AppLogger.logger.log(AppLogger.Tag.QR_CODE_SCANNER, "MainPreferenceViewModel::parseContentScanQRCode result = ${if (config != null) "parsed" else "null"}")
        if (config == null) return false
        eventsDispatcher.dispatchEvent { showScanResult(config) }
        return true
    }

    fun setSendingPeriod(value: String?) {
        // A blank, non-numeric or null value stores 0, for example "abc" gives 0 and "30" gives
        // 30.
        preferenceManager.controlSettings.sendingTestMsgPeriod = value?.toIntOrNull() ?: 0
    }

    fun refreshFromNetwork() { reloadData(false) }

    fun onTapPermission() {
        // Nothing is shown when there is no permission message to report.
        val groups = buildPermissionMessage(this)
            ?: return
        // A null or false status reports the server as stopped.
        val serverStatus = if (interactor.serverStatus() == true)
            AppStrings.SERVER_RUNNING else AppStrings.SERVER_STOPED
        eventsDispatcher.dispatchEvent { showPermissionResult(groups, serverStatus) }
    }

    fun onTapScanQrCode() {
        AppLogger.logger.log(AppLogger.Tag.QR_CODE_SCANNER, "MainPreferenceViewModel::onTapScanQRCode")
        // The inner log line runs only when the view actually receives the event.
        eventsDispatcher.dispatchEvent{
            AppLogger.logger.log(AppLogger.Tag.QR_CODE_SCANNER, "MainPreferenceViewModel::onTapScanQRCode dispatchEvent")
            startQrScanner()
        }
    }

    /**
     * Implemented by the screen; every call arrives through eventsDispatcher.
     */
    interface ViewEvents {
        fun startQrScanner()
        fun showScanResult(preference: TkPreferences)
        fun openPermissionPage()
        fun showMessage(message: UiText)
        fun showPermissionResult(groups: UiText, status: UiText)
        fun showBatteryDialog()
        fun showNotice()
        fun showDisclaimer()
        fun showTimeoutPicker()
        fun openScanner()
    }
}
