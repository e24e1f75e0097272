/*
 * Drives the app's main screen by turning several view-model streams into toolbar, status-bar and
 * content changes, and by sending user actions back to the view model. onViewCreated subscribes
 * one watcher per stream and routes each emission to a handler (scene, location, alert button, app
 * status, main status, fail screen, tracker); onDestroyView closes every watcher. The last shown
 * location fix is kept in currentLocation so the copy popup can copy coordinates or open them in a
 * map app. Updates run only between onResume and onPause, and a dialog's answer comes back through
 * a fragment result keyed by the class name.
 */
package app.location.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.floor
import app.about.DimenUtil
import alert.ControlAlert
import app.battery.requestIgnoreBatteryOptimization
import app.btbutton.BtButtonController
import connection.ConnectionType
import app.core.AppComponent
import app.di.AppComponentHolder
import mainthread.MainExecutorKt
import feedback.FeedbackManager
import app.flow.WatchHandle
import app.flow.collectWatched
import app.locationservice.LocationServiceHelper
import app.permission.InstructionType
import app.permission.LocationPermissions
import app.popup.PopupWindowHelper
import app.preferences.bundle.ScreenRoutes
import app.res2.ColorIds
import app.res2.DimenIds
import app.res2.FileLogger
import app.res2.IdIds
import app.res2.IntegerIds
import app.res2.LayoutIds
import app.res2.MenuIds
import app.res2.StringIds
import app.resources2.Strings
import com.github.terrakok.cicerone.Router
import app.text.MainFragmentStatus
import app.tracker.TrackerCheckDialog
import app.ui.binding.MainFragmentBaseBinding
import app.ui.binding.StatusRowBinding
import app.viewmodel.BaseViewModelFragment
import app.viewmodel.ViewModelFactory
import app.vpn.ui.MainCurrentLocation
import app.vpn.ui.MainFailScreenState
import app.vpn.ui.MainStateApp
import app.vpn.ui.MainStateButtonAlert
import app.vpn.ui.AlertStatus
import app.vpn.ui.MainViewModel

class MainFragment :
    BaseViewModelFragment<MainFragmentBaseBinding, MainViewModel>(),
    MainViewModel.ViewEvents {

    private companion object {
        /**
         * Used both when showing the tracker dialog and when registering the result listener, so
         * the dialog's answer reaches onCreate's listener.
         */
        private val FRAGMENT_RESULT_REQUEST_KEY = MainFragment::class.java.name
    }

    @Inject
    lateinit var logUtil: FileLogger

    @Inject
    lateinit var appModule: AppComponent

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var btButtonRepository: BtButtonController

    @Inject
    lateinit var feedbackManager: FeedbackManager

    private lateinit var alertButtonHelper: PulseAnimationController
    private var btDatePopup: OptionViewModel? = null
    private var sceneWatcher: WatchHandle? = null
    private var locationWatcher: WatchHandle? = null
    /**
     * Resolved on first use through requireContext, so the first access must happen while the
     * fragment is attached.
     */
    private val vibratorLazy = lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    /**
     * Can hold null if no clipboard service is found; onCopyMenu checks for that before building
     * its popup.
     */
    private val clipboardLazy = lazy {
        ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
    }
    private val vibrator get() = vibratorLazy.value
    private var alertWatcher: WatchHandle? = null
    private var appStatusWatcher: WatchHandle? = null
    private var statusWatcher: WatchHandle? = null
    private var failScreenWatcher: WatchHandle? = null
    private var trackerWatcher: WatchHandle? = null
    override val layoutId: Int = LayoutIds.fragmentMain
    override val viewModelClass: Class<MainViewModel> = MainViewModel::class.java
    override val navId: Int = 74

    /**
     * Holds the fix currently on screen, or null whenever Idle or Status is shown; the copy popup
     * and the map action read it instead of the text views.
     */
    private var currentLocation: MainCurrentLocation.Location? = null

    /**
     * Each branch sets currentLocation and the visible views together, so the copy actions never
     * see a stored fix that is not on screen.
     */
    private fun handleCurrentLocation(location: MainCurrentLocation) {
        when (location) {
            MainCurrentLocation.Idle -> {
                currentLocation = null
                binding.mainContent.locationMessage.setText(Strings.locationUnavailable.resourceId)
                // Shows the message and hides both action buttons, since an idle state asks for
                // neither permission nor the location service.
                setLocationVisibility(false, false)
            }

            is MainCurrentLocation.Status -> {
                currentLocation = null
                binding.mainContent.locationMessage.setText(Strings.locationError.resourceId)
                setLocationVisibility(location.permissionRequired, location.locationServiceRequired)
            }

            is MainCurrentLocation.Location -> {
                currentLocation = location
                binding.mainContent.apply {
                    valueLocationCoordinates1.text =
                        formatCoordinate(location.latitude, HemisphereSuffix { suffixLat(it) })
                    valueLocationCoordinates2.text =
                        formatCoordinate(location.longitude, HemisphereSuffix { suffixLon(it) })
                    valueLocationDetails.text = MainFragmentStatus.from(
                        Strings.locationAccuracy,
                        location.accuracy
                    ).resolve(requireContext())
                    // Formats the fix's epoch-millisecond time as hours, minutes and seconds in
                    // the device's default time zone.
                    valueLocationTime.text = SimpleDateFormat("HH:mm:ss").format(Date(location.time))
                    valueLocationAddress.text = location.place
                }
                // Although named for hiding, this passes false to setLocationValuesVisible, which
                // hides the message and reveals the value views.
                hideLocationValues()
            }
        }
    }

    /**
     * Failure and Hidden both set the toolbar subtitle, while Retry leaves whatever subtitle the
     * last scene set.
     */
    private fun handleCurrentScene(scene: MainViewModel.RoutingScene) {
        when (scene) {
            is MainViewModel.RoutingScene.Failure -> {
                applyStrategy(scene.typeTk)
                // Switches the animator to child index 2; the Hidden and Retry branches use child
                // index 1 with different description texts.
                binding.animator.displayedChild = 2
                // Uses the nullable context so a scene that arrives while the fragment is detached
                // skips the request instead of throwing.
                context?.let { it.requestIgnoreBatteryOptimization() }
            }

            MainViewModel.RoutingScene.Hidden -> {
                applyStrategy(null)
                binding.run {
                    animator.displayedChild = 1
                    optionFail.descriptionView.setText(StringIds.descriptionHidden)
                }
            }

            is MainViewModel.RoutingScene.Retry -> {
                binding.run {
                    animator.displayedChild = 1
                    optionFail.descriptionView.setText(StringIds.descriptionRetry)
                }
            }
        }
    }

    /**
     * Maps STATIC to the first entry of the string array and MOBILE to the second; null, and a
     * null array lookup, end as an empty subtitle through the elvis.
     */
    private fun applyStrategy(strategy: ConnectionType?) {
        binding.toolbar.subtitle =
            when (strategy) {
                ConnectionType.STATIC -> resources.getStringArray(IntegerIds.connectionTypes)[0]
                ConnectionType.MOBILE -> resources.getStringArray(IntegerIds.connectionTypes)[1]
                null -> null
            } ?: ""
    }

    /**
     * The warning icon is shown only when the status is not ok, and the message text is always
     * replaced.
     */
    private fun handleMainStatus(e: AlertStatus) {
        val mainContent = binding.mainContent
        mainContent.run {
            statusWarning.visibility = if (e.isOk) View.GONE else View.VISIBLE
            valueStatus.text = e.message
        }
    }

    /**
     * The Alert case is handled first and returns early, so the when below only sees the other
     * states; states not named there change nothing.
     */
    private fun handleStateButtonAlert(e: MainStateButtonAlert) {
        if (e is MainStateButtonAlert.Alert) {
            // The alert colors are applied only when hidePulse reports true; otherwise the toolbar
            // and status bar keep their current look.
            if (!alertButtonHelper.hidePulse()) return
            setToolbarColors(
                ColorIds.alertToolbarBackground,
                ColorIds.alertToolbarContent,
                ColorIds.alertToolbarContent
            )
            // False clears the light-status-bar flag so status icons stay light over the alert
            // status-bar color.
            setDarkStatusBar(false)
            val window = requireActivity().window
            window.statusBarColor = ContextCompat.getColor(requireActivity(), ColorIds.alertStatusBar)
            return
        }
        when (e) {
            MainStateButtonAlert.NotConnected -> {
                setToolbarColors(
                    ColorIds.defaultToolbarBackground,
                    ColorIds.defaultToolbarTitle,
                    ColorIds.defaultToolbarIcon
                )
                setDarkStatusBar(true)
                // Resets the pulse animation alongside the default colors, so a new Alert state
                // later starts from the reset controller.
                alertButtonHelper.resetPulse()
                val window = requireActivity().window
                window.statusBarColor = ContextCompat.getColor(requireActivity(), ColorIds.defaultStatusBar)
            }

            is MainStateButtonAlert.Error -> {
                // Passes the error's seconds to the pulse controller to show as progress; toolbar
                // colors are left unchanged.
                alertButtonHelper.showProgress(e.seconds)
            }

            else -> {}
        }
    }

    /**
     * Does nothing until onViewCreated has created the popup model.
     */
    private fun handleStatusAppFunction(s: MainStateApp) {
        btDatePopup?.updateFromItems(s.items)
    }

    /**
     * Both views are reset first so each state only has to reveal its own view; Hide ends with
     * only the progress view visible.
     */
    private fun handleStateFailScreen(s: MainFailScreenState) {
        binding.optionFail.run {
            progressView.visibility = View.GONE
            messageView.visibility = View.INVISIBLE
            when (s) {
                MainFailScreenState.Show -> {
                    messageView.visibility = View.VISIBLE
                    messageView.setText(StringIds.failShow)
                }

                MainFailScreenState.Hide -> progressView.visibility = View.VISIBLE

                MainFailScreenState.Error -> {
                    messageView.visibility = View.VISIBLE
                    messageView.setText(StringIds.failError)
                }
            }
        }
    }

    /**
     * Reads the night bits of the current configuration, so this follows the system or app night
     * mode at call time.
     */
    private fun isDarkTheme(): Boolean {
        val uiMode = resources.configuration.uiMode
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Maintains the light-status-bar flag, which gives dark icons: dark theme always clears it,
     * otherwise true sets it and false clears it.
     */
    private fun setDarkStatusBar(darkStatusBar: Boolean) {
        // The flag only exists from API 23, so older devices keep their status bar as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = requireActivity().window.decorView
        val currentVisibility = decorView.systemUiVisibility
        val isCurrentlyDark = (currentVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
        val darkMode = this.isDarkTheme()
        val newVisibility = when {
            darkMode -> {
                // Each branch returns early when the flag is already in the wanted state, leaving
                // the decor view untouched.
                if (!isCurrentlyDark) return
                // Xor is reached only when the flag is set, so here it clears that bit and leaves
                // the other flags alone.
                currentVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            darkStatusBar -> {
                if (isCurrentlyDark) return
                currentVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            else -> {
                if (!isCurrentlyDark) return
                currentVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        requireActivity().window.decorView.systemUiVisibility = newVisibility
    }

    /**
     * The first color fills both the container and the toolbar background, the second colors title
     * and subtitle, and the third tints the action icon.
     */
    private fun setToolbarColors(textColor: Int, subtitleColor: Int, iconColor: Int) {
        val toolbar = binding.toolbar
        toolbar.run {
            val background = ContextCompat.getColor(requireActivity(), textColor)
            binding.container.setBackgroundColor(background)
            setBackgroundColor(background)
            val foreground = ContextCompat.getColor(requireActivity(), subtitleColor)
            setTitleTextColor(foreground)
            setSubtitleTextColor(foreground)
            val item = menu.findItem(IdIds.toolbarAction)
            // mutate gives this icon its own drawable state so the tint does not spread to other
            // users of the same drawable; a missing icon stays null.
            item.icon = item.icon?.mutate()?.apply {
                setTint(ContextCompat.getColor(requireContext(), iconColor))
            }
        }
    }

    private fun hideLocationValues() {
        setLocationValuesVisible(false)
    }

    /**
     * Each view is only touched when it is in the opposite state, so views set to other
     * visibilities elsewhere are left alone; the coordinate views are never changed here.
     */
    private fun setLocationValuesVisible(visible: Boolean) {
        val container = binding.mainContent
        container.run {
            if (visible) {
                if (locationMessage.visibility == View.GONE) locationMessage.visibility = View.VISIBLE
                if (labelLocation.visibility == View.VISIBLE) labelLocation.visibility = View.INVISIBLE
                if (valueLocationDetails.visibility == View.VISIBLE) valueLocationDetails.visibility = View.INVISIBLE
                if (valueLocationTime.visibility == View.VISIBLE) valueLocationTime.visibility = View.INVISIBLE
                if (valueLocationAddress.visibility == View.VISIBLE) valueLocationAddress.visibility = View.INVISIBLE
            } else {
                if (locationMessage.visibility == View.VISIBLE) locationMessage.visibility = View.GONE
                if (labelLocation.visibility == View.INVISIBLE) labelLocation.visibility = View.VISIBLE
                if (valueLocationDetails.visibility == View.INVISIBLE) valueLocationDetails.visibility = View.VISIBLE
                if (valueLocationTime.visibility == View.INVISIBLE) valueLocationTime.visibility = View.VISIBLE
                if (valueLocationAddress.visibility == View.INVISIBLE) valueLocationAddress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the status message in place of the values, then shows each action button only when its
     * flag asks for it.
     */
    private fun setLocationVisibility(
        requestLocationPermission: Boolean,
        enableLocationService: Boolean,
    ) {
        setLocationValuesVisible(true)
        val container = binding.mainContent
        container.run {
            buttonRequestLocationPermission.visibility =
                if (requestLocationPermission) View.VISIBLE else View.GONE
            buttonEnableLocationService.visibility =
                if (enableLocationService) View.VISIBLE else View.GONE
        }
    }

    /**
     * Null hides the button; true and false show it with matching text, text color and stroke
     * color.
     */
    private fun setTrackerButton(isActive: Boolean?) {
        val trackerControl = binding.mainContent.buttonTrackerControl
        if (isActive == null) {
            trackerControl.visibility = View.GONE
            return
        }
        trackerControl.visibility = View.VISIBLE
        if (isActive) trackerControl.run {
            val green = ContextCompat.getColor(requireActivity(), ColorIds.trackerActive)
            setTextColor(green)
            setText(Strings.trackerActive.resourceId)
            setStrokeColorResource(ColorIds.trackerActive)
        } else trackerControl.run {
            val red = ContextCompat.getColor(requireActivity(), ColorIds.trackerInactive)
            setTextColor(red)
            setText(Strings.trackerInactive.resourceId)
            setStrokeColorResource(ColorIds.trackerInactive)
        }
    }

    override fun showMessage(text: String) {
        Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG).show()
    }

    override fun onShowBlank() {
        Snackbar.make(binding.root, Strings.blankMessage.resourceId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Navigates with the router to the screen built by ScreenRoutes.create.
     */
    override fun onDismiss() {
        router.navigateTo(ScreenRoutes.create())
    }

    /**
     * On API 29 and up a predefined click effect is used and durationMs is ignored; API 26 to 28
     * use a one-shot at default amplitude; older versions use the deprecated millisecond call.
     */
    @Suppress("DEPRECATION")
    override fun onDelay(durationMs: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        durationMs,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            }
        } else {
            vibrator.vibrate(durationMs)
        }
    }

    /**
     * The tracker type travels in the bundle under check_context, the key that onCreate's result
     * listener reads back.
     */
    override fun onTrackerChanged(checkContext: MainViewModel.TrackerType) {
        TrackerCheckDialog.show(
            parentFragmentManager,
            FRAGMENT_RESULT_REQUEST_KEY,
            bundleOf("check_context" to checkContext)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the popup model created in onViewCreated; the safe call covers a fragment
        // whose view was never created.
        btDatePopup?.unregisterListener()
    }

    /**
     * Pairs with startUpdates in onResume, so location and status updates run only while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopUpdates()
    }

    override fun onResume() {
        viewModel.startUpdates()
        // The popup model is shown only while logging is enabled, and is re-checked on every
        // resume.
        btDatePopup?.visibility = if (logUtil.isEnabled) View.VISIBLE else View.GONE
        super.onResume()
    }

    /**
     * The watchers were created against this view in onViewCreated, so closing them here stops
     * handlers from reaching bindings of a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sceneWatcher?.close()
        locationWatcher?.close()
        alertWatcher?.close()
        appStatusWatcher?.close()
        statusWatcher?.close()
        failScreenWatcher?.close()
        trackerWatcher?.close()
    }

    /**
     * The events dispatcher is built with the main-thread executor, and onViewCreated binds it to
     * the view lifecycle with this fragment as the receiver.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory { appModule.createEventsController(EventsDispatcher<MainViewModel.ViewEvents>(MainExecutorKt.mainExecutor())) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields, including appModule read
        // by createViewModelFactory, are set before later lifecycle steps read them; reading one
        // earlier throws.
        AppComponentHolder.Companion.appComponent.injectSyncWorker(this)
        super.onCreate(savedInstanceState)
        setFragmentResultListener(FRAGMENT_RESULT_REQUEST_KEY) { _, bundle ->
            val checkContext = requireNotNull(bundle["check_context"] as? MainViewModel.TrackerType)
            when (checkContext) {
                MainViewModel.TrackerType.TRACKER -> viewModel.onTrackerConfirmed()
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner ties event delivery to this view rather than to the whole
        // fragment.
        viewModel.eventsDispatcher.bind(viewLifecycleOwner, this)

        requireActivity().window.navigationBarColor =
            ContextCompat.getColor(requireContext(), ColorIds.navigationBar)
        val context = view.context

        // A new popup model is created for each new view from the button controller's model;
        // onResume, app-status emissions and the status popup all use it.
        btDatePopup = OptionViewModel(context, btButtonRepository.buttonModel)

        binding.optionFail.setOptionViewModel(btDatePopup)

        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            onMenuItemSelected(menuItem)
        }

        val container = binding.mainContent
        // The controller works on the main content views and calls showUnlockedAlert as its action
        // callback.
        alertButtonHelper = PulseAnimationController(container) {
            showUnlockedAlert()
        }

        // Each handler below touches the binding, so the watchers are started only after the view
        // exists and are closed again in onDestroyView.
        sceneWatcher = viewModel.routingScene.collectWatched { scene ->
            handleCurrentScene(scene)
        }

        locationWatcher = viewModel.currentLocation.collectWatched { location ->
            handleCurrentLocation(location)
        }

        alertWatcher = viewModel.stateButtonAlert.collectWatched { status ->
            handleStateButtonAlert(status)
        }

        appStatusWatcher = viewModel.statusAppFunction.collectWatched { status ->
            handleStatusAppFunction(status)
        }

        statusWatcher = viewModel.mainStatus.collectWatched { status ->
            handleMainStatus(status)
        }

        failScreenWatcher = viewModel.stateFailScreen.collectWatched { status ->
            handleStateFailScreen(status)
        }

        trackerWatcher = viewModel.trackerState.collectWatched { status ->
            handleTrackerState(status)
        }

        binding.mainContent.run {
            buttonRequestLocationPermission.setOnClickListener { v ->
                onRequestLocationPermission(v)
            }
            buttonEnableLocationService.setOnClickListener { v ->
                onEnableLocationService(v)
            }
            // The tracker button only asks the view model to check the PIN status; the result
            // arrives later through onTrackerChanged or trackerState.
            buttonTrackerControl.setOnClickListener { viewModel.checkPinStatus() }
        }

        // The status popup is always anchored to the status title, whichever view was tapped
        val listener = View.OnClickListener {
            onShowLocationMenu(
                binding.mainContent.titleStatus
            )
        }
        // Unlike the status listener, the copy popup anchors to whichever location view was
        // tapped.
        val onClick = View.OnClickListener { v ->
            onCopyMenu(
                v
            )
        }
        val container1 = binding.mainContent
        container1.run {
            titleStatus.setOnClickListener(listener)
            statusIcon.setOnClickListener(listener)
            statusContainer.setOnClickListener(listener)
            valueStatus.setOnClickListener(listener)
            statusWarning.setOnClickListener(listener)
            valueLocationCoordinates1.setOnClickListener(onClick)
            valueLocationCoordinates2.setOnClickListener(onClick)
            valueLocationDetails.setOnClickListener(onClick)
            valueLocationTime.setOnClickListener(onClick)
            valueLocationAddress.setOnClickListener(onClick)
            titleLocation.setOnClickListener(onClick)
        }
    }

    private fun handleTrackerState(status: Boolean?) {
        setTrackerButton(status)
    }

    /**
     * Runs a 250 millisecond feedback, then sends an alert with the default strategy and a fixed
     * label string as its source.
     */
    private fun showUnlockedAlert() {
        feedbackManager.performFeedback(250L)
        viewModel.sendAlert(
            ControlAlert.Strategy.DEFAULT,
            "Главный экран приложения"
        )
    }

    /**
     * On grant the view model is told to refresh location; a refusal does nothing, and the tapped
     * view is not used.
     */
    private fun onRequestLocationPermission(v: View) {
        val s = getString(StringIds.locationPermissionTitle)
        val s2 = getString(StringIds.locationPermissionMessage)
        LocationPermissions.requestWithInstruction(
            s,
            s2,
            InstructionType.ALERT_BUTTON,
            requireActivity() as AppCompatActivity,
            IdIds.permissionAnchor,
            { viewModel.onLocationPermissionGranted() },
            {}
        )
    }

    /**
     * The completion callback is empty, so the screen only changes when the view model emits new
     * location states.
     */
    private fun onEnableLocationService(v: View) {
        LocationServiceHelper(requireActivity()).requestEnable { }
    }

    /**
     * A new status row binding is inflated on each tap, bound to the current popup model, and
     * shown at a fixed width on a transparent background.
     */
    private fun onShowLocationMenu(v: View) {
        val inflater = LayoutInflater.from(v.context)
        val bindingStatus = StatusRowBinding.inflate(inflater)
        bindingStatus.setItem(btDatePopup)
        val viewWidth = resources.getDimension(DimenIds.statusPopupWidth).toInt()
        val popupWindow = PopupWindowHelper(bindingStatus.getRoot(), viewWidth, -2)
        val value = ColorDrawable(0)
        popupWindow.setBackgroundDrawable(value)
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)
        popupWindow.show(
            v,
            2,
            0,
            0,
            DimenUtil.dpToPx(v.context, -8).toInt()
        )
    }

    /**
     * Only the toolbar action item is consumed; returning false lets other menu items reach the
     * default handling.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdIds.toolbarAction) {
            viewModel.onToolbarActionClicked()
            return true
        }
        return false
    }

    private fun onCopyMenu(view: View) {
        val container = binding.mainContent
        // Coordinates count as available only when both coordinate views are visible and a fix is
        // stored, so the map and coordinate actions never run against an empty fix.
        val coordsAvailable = container.run {
            valueLocationCoordinates1.visibility == View.VISIBLE &&
                valueLocationCoordinates2.visibility == View.VISIBLE
        } && currentLocation != null
        // An empty or null address text disables the address action even while its view is
        // visible.
        val addressAvailable = binding.mainContent.valueLocationAddress.let {
            it.visibility == View.VISIBLE && !it.text.isNullOrEmpty()
        }
        val clipboard = clipboardManager()
        // Without a clipboard service no popup is shown at all, including the map action.
        clipboard ?: return
        val popup = PopupMenu(requireContext(), view)
        popup.menuInflater.inflate(MenuIds.locationCopy, popup.menu)
        popup.menu.findItem(IdIds.actionOpenMap).isEnabled = coordsAvailable
        popup.menu.findItem(IdIds.actionCopyCoordinates).isEnabled = coordsAvailable
        popup.menu.findItem(IdIds.actionCopyAddress).isEnabled = addressAvailable
        popup.setOnMenuItemClickListener { menuItem ->
            onCopyItemSelected(clipboard, menuItem)
        }
        popup.show()
    }

    /**
     * Public accessor for the lazily resolved clipboard, which may be null.
     */
    fun clipboardManager(): ClipboardManager? = clipboardLazy.value

    /**
     * Chooses the latitude suffix from the sign test done in formatCoordinate; zero counts as the
     * northern side.
     */
    private fun suffixLat(northHemisphere: Boolean): String =
        if (northHemisphere) " СШ" else " ЮШ"

    private fun suffixLon(eastHemisphere: Boolean): String =
        if (eastHemisphere) " ВД" else " ЗД"

    /**
     * Converts decimal degrees into degrees, minutes and seconds of the absolute value, then
     * appends the suffix for the sign. Example: -33.8688 gives 33 degrees, 0.8688 × 60 = 52.128 so
     * 52 minutes, 0.128 × 60 = 7.68 seconds, formatted as 33° 52' 7.68" plus the southern suffix.
     */
    private fun formatCoordinate(
        value: Double,
        suffixFor: HemisphereSuffix
    ): String {
        val absolute = abs(value)
        val degrees = floor(absolute)
        val minutesDecimal = (absolute - degrees) * 60.0
        val minutes = floor(minutesDecimal)
        val seconds = (minutesDecimal - minutes) * 60.0
        // Uses the default locale, so the decimal separator of the seconds follows the device
        // language.
        return String.format(
            Locale.getDefault(),
            "%1\$01.0f° %2\$02.0f' %3\$02.2f\"",
            degrees,
            minutes,
            seconds
        ) + suffixFor.suffixFor(value >= 0)
    }

    /**
     * Returns true for the three known items even when the stored fix is null, so those taps are
     * always treated as consumed.
     */
    private fun onCopyItemSelected(
        clipboard: ClipboardManager,
        menuItem: MenuItem
    ): Boolean =
        when (menuItem.itemId) {
            IdIds.actionOpenMap -> {
                val location = currentLocation
                if (location != null) {
                    try {
                        val label = "Текущее местоположение"
                        // Double-to-string conversion always uses a dot, so this comma safely
                        // separates latitude from longitude in the geo URI.
                        val coordinates = "${location.latitude},${location.longitude}"
                        val uri = "geo:$coordinates?q=${
                            Uri.encode(
                                "$coordinates($label)"
                            )
                        }&z=16" // z=16 - уровень детализации
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                    } catch (e: Exception) {
                        // Any failure to start a map activity, such as no app handling the URI, is
                        // reported with a snackbar instead of crashing.
                        Snackbar.make(requireView(), "Не удалось открыть карту", -1).show()
                    }
                }
                true
            }

            IdIds.actionCopyCoordinates -> {
                val location = currentLocation
                if (location != null) {
                    // Always six decimals, e.g. 55.7558 becomes 55.755800; DecimalFormat follows
                    // the default locale, so a comma separator is replaced with a dot below.
                    val nf: NumberFormat = DecimalFormat("0.000000")
                    val latStr = nf.format(location.latitude).replace(",", ".")
                    val lonStr = nf.format(location.longitude).replace(",", ".")
                    val text = "$latStr, $lonStr"
                    clipboard.setPrimaryClip(ClipData.newPlainText("Координаты", text))
                    Snackbar.make(requireView(), "Координаты скопированы", -1).show()
                }
                true
            }

            // Copies the address exactly as displayed in its view, not from the stored fix.
            IdIds.actionCopyAddress -> {
                val text = binding.mainContent.valueLocationAddress.text
                clipboard.setPrimaryClip(ClipData.newPlainText("Адрес", text))
                Snackbar.make(requireView(), "Адрес скопирован", -1).show()
                true
            }

            else -> false
        }

    /**
     * Lets formatCoordinate stay axis-neutral while callers pass the latitude or longitude suffix
     * function as a lambda.
     */
    private fun interface HemisphereSuffix {

        fun suffixFor(positive: Boolean): String
    }
}
