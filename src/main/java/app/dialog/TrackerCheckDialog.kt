/*
 * Builds a numeric PIN dialog in onCreateDialog, then in onStart replaces the OK button's handler
 * so that it checks the PIN before closing. The request key and the result bundle travel as
 * fragment arguments set by show(), and onStart reads them back after a correct PIN. Cancel closes
 * the dialog without sending a result.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.pin.PinDataHelper
import com.quanovik.tk.R

/**
 * PIN check that guards the secured settings cards and the tracker toggle. Only a PIN that
 * PinDataHelper accepts sends the caller's bundle back as the fragment result under the caller's
 * request key; a wrong PIN clears the field and keeps the dialog open.
 */
class TrackerCheckDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent, as the dialog has no parent view to attach it to.
        val view = layoutInflater.inflate(R.layout.dialog_edittext, null)
        val input = view.findViewById<EditText>(R.id.input)
        // Number class with the password variation: digits only, shown masked.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pinTitle)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** The positive button is re-bound once shown, so that a wrong PIN does not close the dialog. */
    override fun onStart() {
        super.onStart()
        val dialog = requireDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.input)!!
        // getButton returns a button only once the dialog is shown, which has happened by onStart.
        // This runs on every start, for example after recreation, and sets the handler afresh each
        // time.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (PinDataHelper(requireContext()).checkPin(input.text.toString())) {
                val args = requireArguments()
                // Both arguments are set by show(). A dialog created any other way has neither,
                // and fails here with NullPointerException.
                setFragmentResult(args.getString(ARG_REQUEST_KEY)!!, args.getBundle(ARG_RESULT)!!)
                dismiss()
            } else {
                // Empties the field and leaves the dialog open for another try; nothing is sent
                // back.
                input.text = null
            }
        }
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_RESULT = "result"

        /** Shows the check; [result] comes back under [requestKey] once the right PIN is entered. */
        fun show(fragmentManager: FragmentManager, requestKey: String, result: Bundle) {
            TrackerCheckDialog()
                .apply { arguments = bundleOf(ARG_REQUEST_KEY to requestKey, ARG_RESULT to result) }
                .show(fragmentManager, TrackerCheckDialog::class.java.name)
        }
    }
}
