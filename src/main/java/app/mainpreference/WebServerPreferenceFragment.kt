package app.mainpreference

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.battery.requestIgnoreBatteryOptimization
import app.di.AppComponentHolder
import app.permission.PermissionFragment
import app.preferences.bundle.fromBundle
import app.res2.MenuIds
import app.server.ServerRepository
import app.text.UiText
import app.ui.QrScanDialog
import app.ui.RadioSelectDialog
import app.ui.binding.ConnectParamsBindingImpl
import app.ui.binding.InputBinding
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.snackbar.Snackbar
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher
import device.settings.DeviceSettings
import webserver.TkPreferences

/**
 * Server connection settings: the connection form of MainPreferenceViewModel, and the dialogs
 * and screens its events ask for. The injected fields are filled in onAttach.
 */
class WebServerPreferenceFragment : Fragment(), MainPreferenceViewModel.ViewEvents {
    lateinit var router: Router

    lateinit var deviceSettings: DeviceSettings

    lateinit var serverRepository: ServerRepository

    private var binding: ConnectParamsBindingImpl? = null

    private val viewModel by lazy {
        MainPreferenceViewModel(EventsDispatcher(ContextCompat.getMainExecutor(requireContext())))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppComponentHolder.Companion.appComponent.injectActivityHelper(this)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                router.exit()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The server chosen in RadioSelectDialog; "index" is absent when no choice was shown.
        setFragmentResultListener("result_qr") { _, bundle ->
            val result = bundle.getBundle("result_success") ?: return@setFragmentResultListener
            val index = if (bundle.containsKey("index")) bundle.getInt("index") else null
            viewModel.onResultReceived(TkPreferences.Preference2.fromBundle(result), index)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ConnectParamsBindingImpl>(inflater, MenuIds.fragment_main_preference, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setSummaryItem(viewModel)
        binding.setSelectedItem(viewModel.formState)
        binding.toolbar.setNavigationOnClickListener { router.exit() }
        viewModel.eventsDispatcher.bind(viewLifecycleOwner, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun startQrScanner() = openScanner()

    override fun openScanner() {
        val dialog = QrScanDialog()
        dialog.setAction { text: String ->
            // Accepted content closes the scanner; other codes keep it open for another try.
            if (viewModel.handleScannedQr(text)) dialog.dismiss()
        }
        dialog.show(childFragmentManager, QrScanDialog::class.java.name)
    }

    override fun showScanResult(preference: TkPreferences) {
        val config = preference as? TkPreferences.Preference2 ?: return
        if (config.servers.size > 1) {
            RadioSelectDialog.Companion.show(childFragmentManager, config)
        } else {
            viewModel.onResultReceived(config, 0)
        }
    }

    override fun openPermissionPage() {
        router.navigateTo(FragmentScreen("permission") { PermissionFragment() })
    }

    override fun showMessage(message: UiText) {
        Snackbar.make(requireView(), message.getString(requireContext()), Snackbar.LENGTH_SHORT).show()
    }

    override fun showPermissionResult(groups: UiText, status: UiText) {
        AlertDialog.Builder(requireContext())
            .setTitle(status.getString(requireContext()))
            .setMessage(groups.getString(requireContext()))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showBatteryDialog() {
        requireContext().requestIgnoreBatteryOptimization()
    }

    override fun showTimeoutPicker() {
        val input = DataBindingUtil.inflate<InputBinding>(layoutInflater, MenuIds.dialog_edittext, null, false)
        AlertDialog.Builder(requireContext())
            .setView(input.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.setSendingPeriod(input.input.text?.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // No text or layout for these two notices exists in the tree; they show nothing yet.
    override fun showNotice() {}

    override fun showDisclaimer() {}
}
