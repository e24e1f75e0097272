/*
 * Offers to open the app's system settings page so the user can grant background location there.
 * The positive button's listener is attached after show, so pressing it launches settings without
 * closing the dialog. On return, the current permission state chooses between onAccessGranted and
 * onDismiss on LocationPermissions. Cancel takes the denial path at once, and every denial path
 * schedules the rationale callback two seconds later.
 */
package app.permission

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment

class SettingsRedirectDialog : DialogFragment() {
    /**
     * Needs a looper on the creating thread, or the !! throws.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val dismissCallback: () -> Unit = { LocationPermissions.instance.onRationale() }
    /**
     * The launch serves only as a signal that the user came back from settings. The grant is then
     * checked afresh in onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPermissionResult(it)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle("Разрешения для работы")
            .setMessage(String.format(getString(StringIds.labelTextId), getBackgroundLabel()))
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, ::onCancelClicked)
            .create()
        dialog.setOnShowListener { onDialogShow(dialog, it) }
        return dialog
    }

    /**
     * Uses the system background-option label on API 30 and later. It falls back to the
     * settingsTextId string on older versions, on an exception, or on an empty label.
     */
    private fun getBackgroundLabel(): String {
        var result = ""
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                result = requireActivity().packageManager?.backgroundPermissionOptionLabel.toString()
            }
        } catch (_: Exception) {
        }
        if (result.isEmpty()) result = getString(StringIds.settingsTextId)
        return result
    }

    /**
     * Closes the dialog, reports the denial, and then runs the rationale after 2000 ms.
     */
    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dismiss()
        LocationPermissions.instance.onDismiss()
        handler.postDelayed({ dismissCallback() }, 2000L)
    }

    private fun onDialogShow(dialog: AlertDialog, di: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            onSettingsClicked(it)
        }
    }

    private fun onSettingsClicked(view: View) {
        // A "package" URI holding this app's package name points the details-settings action at
        // this app's own page.
        val uri = Uri.fromParts("package", context?.packageName, null)
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        permissionLauncher.launch(intent)
    }

    /**
     * Both branches dismiss before notifying LocationPermissions, so a callback that shows a new
     * dialog does not stack it over this one.
     */
    private fun onPermissionResult(result: ActivityResult) {
        val permissionName = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        val hasPermission = LocationPermissions.instance.hasPermission(requireContext(), permissionName)
        if (hasPermission) {
            dismiss()
            LocationPermissions.instance.onAccessGranted()
        } else {
            dismiss()
            LocationPermissions.instance.onDismiss()
            handler.postDelayed({ dismissCallback() }, 2000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(dismissCallback)
    }

    companion object
}
