/*
 * Helps the app's background service keep running on devices whose vendor software blocks it.
 * openSettings walks a fixed list of vendor autostart screens and launches the first one this
 * device can resolve. requestIfNeeded asks the system to exempt the app from battery optimization.
 * Both read the package name and system services from the activity. Neither starts the Intent
 * itself: each hands it to a caller-supplied launcher, so the caller decides how the screen is
 * opened.
 */
package autostart

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import java.util.function.Consumer

/**
 * Lets the BLE button's service survive in the background: opens the vendor's autostart screen
 * for this app, and asks to leave the app out of battery optimization.
 */
class AutoStartHelper {
    companion object {
        /**
         * Order matters because openSettings stops at the first entry that resolves. Where one
         * package offers two screens, as one pair of entries here does, the earlier entry is the
         * one used.
         */
        private val AUTOSTART_SCREENS = listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"),
        )

        /** Launches the first autostart screen the device has; false when it has none. */
        fun openSettings(activity: Activity, appName: String, launch: Consumer<Intent>): Boolean {
            for (component in AUTOSTART_SCREENS) {
                val intent = Intent().setComponent(component)
                    .putExtra("package_name", activity.packageName)
                    .putExtra("package_label", appName)
                // resolveActivity returns null when no installed activity matches the explicit
                // component. A screen this device lacks is therefore skipped instead of failing at
                // launch.
                if (activity.packageManager.resolveActivity(intent, 0) != null) {
                    launch.accept(intent)
                    return true
                }
            }
            return false
        }

        /** Asks to leave the app out of battery optimization unless it already is. */
        fun requestIfNeeded(activity: Activity, launch: Consumer<Intent>) {
            val power = activity.getSystemService(PowerManager::class.java) ?: return
            if (!power.isIgnoringBatteryOptimizations(activity.packageName)) {
                launch.accept(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)))
            }
        }
    }
}
