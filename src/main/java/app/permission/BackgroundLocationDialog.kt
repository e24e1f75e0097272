/*
 * Shows a dialog asking for background location access and sends the outcome to callbacks set
 * through Builder or, when those are unset, to the shared LocationPermissions instance.
 * onCreateDialog builds the message and replaces the neutral button's click handling once the
 * dialog is shown. That click either launches the runtime permission request or opens
 * SettingsRedirectDialog, depending on LocationPermissions.checkPermission. When the request
 * returns, the real grant state picks the callback, and then the dialog closes.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

@SuppressLint("NewApi")
class BackgroundLocationDialog : DialogFragment() {

    /**
     * Bound to the looper of the thread that creates the fragment, and the !! throws if that
     * thread has none. It runs the delayed rationale call after a denial.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val dismissCallback: () -> Unit = { LocationPermissions.instance.onRationale() }
    private lateinit var accessCallback: () -> Unit
    private lateinit var deniedCallback: () -> Unit
    private lateinit var neutralCallback: () -> Unit
    private lateinit var back: () -> Unit

    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment reaches the created state.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResult(it)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val backgroundLabel = getBackgroundLabel(context)
        // Below API 29 background location is not a separate permission, so the shared
        // confirmation text is shown. From API 29 the string resource that embeds the option label
        // is used.
        val message = if (Build.VERSION.SDK_INT < 29) LocationPermissions.instance.confirmation
        else String.format(getString(StringIds.labelTextId, backgroundLabel))
        val dialog = AlertDialog.Builder(this.context)
            .setTitle(StringIds.cancelTextId)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, ::onBackClicked)
            .setNeutralButton(StringIds.appNameId, null)
            .create()
        // Setting the neutral listener after show keeps the dialog open when that button is
        // pressed. A button added with a null listener would otherwise dismiss it.
        dialog.setOnShowListener { onDialogShow(it) }
        return dialog
    }

    /**
     * Returns the system label for the background option on API 30 and later. It falls back to the
     * settingsTextId string when the API level is lower, when the call throws, or when the label
     * is empty.
     */
    private fun getBackgroundLabel(context: Context): String {
        var result = ""
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                result = context.packageManager?.backgroundPermissionOptionLabel.toString()
            }
        } catch (_: Exception) {
        }
        if (result.isEmpty()) result = getString(StringIds.settingsTextId)
        return result
    }

    private fun onBackClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The dialog is dismissed before any callback runs. If Builder never set back, the
        // rationale callback runs instead.
        if (::back.isInitialized) back() else dismissCallback()
    }

    private fun onDialogShow(dialog: DialogInterface) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
            onNeutralClick(it)
        }
    }

    private fun onNeutralClick(view: View) {
        val permissionName = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        // When checkPermission is true, the system permission prompt is shown. Otherwise the user
        // is sent to a settings dialog and this dialog closes.
        if (LocationPermissions.instance.checkPermission(requireActivity(), permissionName)) {
            permissionLauncher.launch(LocationPermissions.instance.expandPermission(permissionName))
        } else {
            SettingsRedirectDialog().show(requireActivity().supportFragmentManager, "javaClass")
            dismiss()
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>?) {
        val permissionName = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        // The grant state is read again through hasPermission rather than taken from the result
        // map.
        val hasPermission = LocationPermissions.instance.hasPermission(requireContext(), permissionName)
        // The caller's callbacks decide; a dialog recreated after rotation has none and reports
        // to the request's handlers instead.
        if (hasPermission) {
            if (::accessCallback.isInitialized) accessCallback() else LocationPermissions.instance.onAccessGranted()
        } else {
            if (::deniedCallback.isInitialized) deniedCallback() else LocationPermissions.instance.onDismiss()
            // After a denial the rationale runs 2000 ms later on the handler's looper.
            handler.postDelayed({ dismissCallback() }, 2000L)
        }
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(dismissCallback)
    }

    /**
     * Holds callbacks and copies them into a new dialog in show(). All four setters must be called
     * first, since reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    class Builder(private val frManager: FragmentManager) {
        private lateinit var access: () -> Unit
        private lateinit var back: () -> Unit
        private lateinit var denied: () -> Unit
        private lateinit var neutralButton: () -> Unit

        fun setNeutralCallback(neutralButton: () -> Unit)  { this.neutralButton = neutralButton }
        fun setDeniedCallback(denied: () -> Unit)          { this.denied = denied }
        fun setAccessCallback(access: () -> Unit)          { this.access = access }
        fun setBackCallback(back: () -> Unit)              { this.back = back }

        fun show() {
            val dialog = BackgroundLocationDialog()
            dialog.accessCallback = access
            dialog.deniedCallback = denied
            dialog.neutralCallback = neutralButton
            dialog.back = back
            dialog.show(frManager, "javaClass")
        }
    }

    companion object
}
