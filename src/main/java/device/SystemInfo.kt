/*
 * Answers AppInfo's OS-version query from Build.VERSION.RELEASE, and exposes the elapsed-realtime
 * clock, which keeps counting through sleep and ignores wall-clock changes.
 */
package device

import android.os.Build
import android.os.SystemClock
import platform.AppInfo

/** Facts about the device: the time since boot and the OS version reported to the server. */
class SystemInfo : AppInfo {
    /** Milliseconds since boot, deep sleep included. */
    fun getUptime(): Long = SystemClock.elapsedRealtime()

    /** The OS version, as sent in the app-info report. */
    fun getDeviceInfo(): String = Build.VERSION.RELEASE

    /**
     * Delegates, so the report and the interface always give the same string.
     */
    override fun getOsVersion(): String? = getDeviceInfo()
}
