/*
 * Runs the location permission flow through callbacks held statically in the companion.
 * requestWithInstruction either calls back at once, or stores onAllGranted and onDenied and adds
 * PermissionFragment with title, description and animation arguments. requestFromFragment stores
 * three more callbacks and returns a PendingRequest registered on the given fragment. launch
 * checks background access, then fine access with BackgroundLocationDialog, else the system
 * prompt, whose answer re-runs the check without prompting again. Each new request overwrites the
 * stored callbacks.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Location permission requests. The callbacks of the request in progress are held here, so the
 * instruction screen and its dialogs report to whoever started the request.
 */
class LocationPermissions private constructor() {

    /** A request registered while its fragment is built; launch() runs it. */
    class PendingRequest internal constructor(private val fragment: Fragment) {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Registered in the constructor, because the Activity Result API rejects registration once
         * a fragment is past creation.
         */
        private val launcher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // The returned map is ignored: the grants are re-checked with mayRequest false, so
                // the answer never triggers another prompt.
                proceed(false)
            }

        fun launch() = proceed(true)

        private fun proceed(mayRequest: Boolean) {
            val context = fragment.requireContext()
            when {
                // Background is checked first, so full access skips the dialog; below API 29, fine
                // or coarse access already counts here.
                hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> instance.onAccessGranted()
                // Foreground access without background: the dialog offers access, denial, a retry
                // through launch and a back action.
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ->
                    BackgroundLocationDialog.Builder(fragment.parentFragmentManager).apply {
                        setAccessCallback(instance.onAccessGranted)
                        setDeniedCallback(instance.onDismiss)
                        setNeutralCallback { launch() }
                        setBackCallback(instance.onRationale)
                    }.show()
                mayRequest -> launcher.launch(instance.expandPermission(Manifest.permission.ACCESS_FINE_LOCATION))
                else -> {
                    // Still refused after the prompt: onDismiss runs at once, and onRationale runs
                    // 2000 ms later on the main thread.
                    instance.onDismiss()
                    handler.postDelayed({ instance.onRationale() }, 2000L)
                }
            }
        }
    }

    companion object {
        /**
         * The companion itself as a field, so Java reads LocationPermissions.instance and the
         * nested class reads instance.x.
         */
        @JvmField
        val instance: Companion = this

        /**
         * Process-wide callbacks that each request replaces; the defaults do nothing.
         */
        var onAccessGranted: () -> Unit = {}
        var onDismiss: () -> Unit = {}
        var onRationale: () -> Unit = {}
        /**
         * Set by requestWithInstruction, unlike the three above, which requestFromFragment sets.
         */
        var onAllGranted: () -> Unit = {}
        var onDenied: () -> Unit = {}

        /** Text shown where background location is no separate permission (below API 29). */
        var confirmation: String = ""

        /**
         * Every permission passed to expandPermission; this class never clears it. Example for
         * checkPermission: a permission never asked gives true without consulting the system, and
         * one asked and refused with no rationale gives false.
         */
        private val asked = HashSet<String>()

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // Below API 29 background access comes with foreground access.
            if (permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION && Build.VERSION.SDK_INT < 29) {
                return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /** Whether the system prompt can still be shown: not yet asked, or asked with a rationale. */
        fun checkPermission(activity: FragmentActivity, permission: String): Boolean =
            permission !in asked || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        /** The permissions to request together for one permission, as the API level requires. */
        fun expandPermission(permission: String): Array<String> {
            // Recorded up front, so even a permission requested alone counts as asked.
            asked.add(permission)
            val foreground = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            return when {
                permission == Manifest.permission.ACCESS_FINE_LOCATION -> foreground
                permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION -> arrayOf(permission)
                // Below API 29 background access comes with foreground access, so only foreground
                // is asked.
                Build.VERSION.SDK_INT < 29 -> foreground
                // API 29 takes background in the same prompt as foreground; from API 30 background
                // is asked on its own.
                Build.VERSION.SDK_INT == 29 -> foreground + permission
                else -> arrayOf(permission)
            }
        }

        /** Called while the instruction screen is built: its animations and closing take the callbacks. */
        fun requestFromFragment(
            fragment: Fragment,
            onGranted: () -> Unit,
            onDenied: () -> Unit,
            onClose: () -> Unit
        ): PendingRequest {
            // Overwrites any earlier request's callbacks; proceed reads them through instance when
            // it runs, so a later request retargets an earlier PendingRequest.
            onAccessGranted = onGranted
            onDismiss = onDenied
            onRationale = onClose
            return PendingRequest(fragment)
        }

        /**
         * Runs onGranted at once when background location is granted; otherwise shows the
         * instruction screen in the container, which reports the outcome when it closes.
         */
        @JvmStatic
        fun requestWithInstruction(
            title: String,
            description: String,
            type: InstructionType,
            activity: AppCompatActivity,
            containerId: Int,
            onGranted: () -> Unit,
            onDenied: () -> Unit
        ) {
            // With access present nothing is stored and no screen is added.
            if (hasPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                onGranted()
                return
            }
            onAllGranted = onGranted
            this.onDenied = onDenied
            confirmation = description
            val fragment = PermissionFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
                putString("anim", type.name)
            }
            // Allowing state loss lets this commit run after the state is saved without throwing,
            // but the added screen is then lost on restore.
            activity.supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
        }
    }
}
