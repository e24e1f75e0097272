/*
 * Boots the single app process: it builds the file logger, sets up the dependency graph and
 * injects the fields, then wires crash reporting, the Bluetooth button component and startup
 * settings checks. Order matters: the logger must exist before the graph is initialized with it,
 * and injection must finish before any injected field is read. Two main-thread coroutines keep
 * running after onCreate. One connects to the server and requests the balance when the tab-server
 * check passes. The other shows a toast on countdown emissions while the app is in the background.
 */
package com.quanovik.tk

import alert.ControlAlert
import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import btbutton.inject.ComponentHolder
import btconfig.BtConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovik.tk.data.receiver.ShutdownReceiver
import com.quanovik.tk.data.service.AlertHardButtonServiceAccessibility
import com.quanovik.tk.ui.base.ContainerActivity
import logging.AppLogger
import strings.AppStrings
import app.di.AppComponentHolder
import app.foreground.ForegroundInteractor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.server.ServerRepository
import device.settings.DeviceSettings
import quanovik.multiplatform.library.MyBootReceiver
import app.res2.FileLogger
import app.res2.StringIds
import app.widget.update.WidgetUpdater
import alerts.AlertNotifier
import androidx.work.Configuration
import com.quanovik.tk.usecase.balance.requestBalance

class TkApplication : Application(), Configuration.Provider {
    @Inject
    lateinit var preferenceManager: DeviceSettings

    @Inject
    lateinit var serverRepository: ServerRepository

    @Inject
    lateinit var foregroundInteractor: ForegroundInteractor

    @Inject
    lateinit var controlAlert: ControlAlert

    @Inject
    lateinit var analyticsTracker: WidgetUpdater

    @Inject
    lateinit var alertNotifier: AlertNotifier

    /**
     * WorkManager starts on first use (the balance request). The app has one process, named after
     * its package; naming it lets WorkManager run work in it where the package info leaves the
     * process name unset.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setDefaultProcessName(packageName).build()

    @SuppressLint("ShortAlarm", "VisibleForTests", "CheckResult", "WrongConstant")
    override fun onCreate() {
        // The logger is created before injection, so its callback reads preferenceManager only
        // when it is called later; the callback turns the stored logging flag off.
        logUtil = FileLogger(applicationContext) { preferenceManager.setLoggingAppEnabled(false) }

            // The graph must be initialized with the logger before injectApplication fills the
            // @Inject fields, because reading a lateinit field earlier throws.
            AppComponentHolder.Companion.initialize(this, applicationContext, logUtil)
            AppComponentHolder.Companion.appComponent.injectApplication(this)

            // File logging starts only if the saved flag is on; if enabling throws
            // LoggerNotEnableException, the flag is cleared so later launches do not try again.
            val appLoggerEnable = preferenceManager.isLoggingAppEnabled()
            if (appLoggerEnable) {
                try {
                    logUtil.enable()
                } catch (exception: LoggerNotEnableException) {
                    preferenceManager.setLoggingAppEnabled(false)
                }
            }
            logUtil.log(TAG, "=== START APPLICATION ===")

            // Uncaught exceptions go to CrashReporter, whose callback passes the message to
            // reportError, which writes it to the file logger.
            Thread.setDefaultUncaughtExceptionHandler(
                CrashReporter(applicationContext) { exception: Throwable, message: String ->
                    reportError(exception, message)
                }
            )

            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            MyBootReceiver.lastIntent = Intent(this, ContainerActivity::class.java)

            AppLogger.setDebug(true)
            AppLogger.setLogger(logUtil)
            ComponentHolder.companion.init(
                applicationContext,
                BtConfig(false, getString(StringIds.btConfigText)),
                AppComponentHolder.Companion.appComponent
            )

            // This runs on the main dispatcher after onCreate returns. Nothing happens unless
            // isTabServer is true; then background work, the connection and the balance request
            // start in that order.
            GlobalScope.launch(Dispatchers.Main) {
                if (serverRepository.isTabServer()) {
                    foregroundInteractor.startBackgroundWorkByIfNeedUse()
                    serverRepository.connect()
                    requestBalance(this@TkApplication, serverRepository, alertNotifier)
                }
            }

            // Without camera permission, and only while alert-result notifications are on, their
            // vibrate option is switched off.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                val resultSendAlertNotification = preferenceManager.isResultSendAlertNotification()
                if (resultSendAlertNotification) {
                    preferenceManager.setResultSendAlertNotificationVibrate(false)
                }
            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            // A stored hardware-button alert setting is cleared when the accessibility service it
            // relies on is not enabled in system settings.
            if (!alertHardwareButtonServiceEnabled() && preferenceManager.isHardwareButtonSendAlert()) {
                preferenceManager.disableHardwareButtonSendAlert()
            }

            // The shutdown receiver is registered at runtime, and only on API 28 (P) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                registerReceiver(ShutdownReceiver(), IntentFilter(Intent.ACTION_SHUTDOWN))
            }

            // This collects for the life of the process. Each countdown emission shows a long
            // toast only when the process lifecycle is not RESUMED, meaning no activity is in the
            // foreground.
            GlobalScope.launch(Dispatchers.Main) {
                controlAlert.countdownState.collect { data ->
                    val isAppOnForeground: Boolean = ProcessLifecycleOwner.get().let {
                            it.lifecycle.currentState == Lifecycle.State.RESUMED
                    }
                    if (!isAppOnForeground) {
                        Toast.makeText(this@TkApplication, AppStrings.current().alertMessage(), Toast.LENGTH_LONG).show()
                    }
                }
            }

        super.onCreate()
    }

    /**
     * Returns true only when accessibility is turned on globally and the enabled-services string
     * contains this service's flattened component name in package/class form. A missing setting is
     * caught and gives false.
     */
    private fun alertHardwareButtonServiceEnabled(): Boolean {
        try {
            if (Settings.Secure.getInt(contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED) == 1) {
                val componentName = ComponentName(applicationContext, AlertHardButtonServiceAccessibility::class.java)
                val settingValue = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
                if (settingValue?.contains(componentName.flattenToString()) == true) return true
            }
        } catch (e: Settings.SettingNotFoundException) {
        }
        return false
    }

    private fun reportError(e: Throwable, message: String) {
        Log.e("ttt", "TEST ERROR !!!", e)
        logUtil.log(TAG, message)
    }

    /**
     * Assigned first thing in onCreate; reportError and the crash handler both depend on it being
     * set.
     */
    private lateinit var logUtil: FileLogger

    companion object {
        const val TAG = "APP"
    }
}
