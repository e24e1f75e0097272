/*
 * Keeps home-screen widgets in step with server, connection and alert state by deriving one
 * StateWidgetTk, saving it through the settings manager and redrawing every saved widget id.
 * Observation starts once: at construction if widgets already exist, otherwise on the first widget
 * callback. It then collects three flows on MainScope, each leading to the same recompute.
 * Returning to the foreground also recomputes, and handleAlertButton passes widget presses to the
 * alert controller.
 */
package app.widget.update

import feedback.FeedbackManager
import settings.WidgetSettingsManager
import widget.state.StateWidgetTk
import pult.ConnectToPultInteractor
import com.quanovik.tk.ui.widgets.WidgetTkProvider
import alert.AlertState
import alert.ControlAlert
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import events.ChangeEvent
import app.server.ServerRepository
import app.lifecycle.AppBackgroundManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log

class WidgetUpdater(
    private val context: Context,
    private val widgetSettingManager: WidgetSettingsManager,
    private val controlAlert: ControlAlert,
    private val widgetManager: AppWidgetManager,
    private val feedbackManager: FeedbackManager,
    private val serverRepository: ServerRepository,
    private val connectToPultInteractor: ConnectToPultInteractor,
    appBackgroundManager: AppBackgroundManager
) {
    /**
     * Each widget callback calls startObserving, so this flag keeps the collectors to one set per
     * instance; nothing shown resets it.
     */
    private var initialized = false
    private val scope = MainScope()

    init {
        if (widgetSettingManager.hasWidgets()) {
            startObserving()
        }
        appBackgroundManager.addListener(object: AppBackgroundManager.Listener {
            override fun onForeground() {
                updateWidgetState()
            }
            override fun onBackground() {


            }
        })
    }

    /**
     * The server checks run first and in this order, so an unconfigured server shows
     * AppNotConfigure even when isTabServer would also fail; alert state is read only when both
     * checks pass.
     */
    private fun updateWidgetState() {
        if (!serverRepository.isCsServer()) {
            pushWidgetState(StateWidgetTk.AppNotConfigure.INSTANCE)
            return
        } else if (!serverRepository.isTabServer()) {
            pushWidgetState(StateWidgetTk.ServerDisconnect.INSTANCE)
            return
        }

        val connect = connectToPultInteractor.isConnected()

        // The when is used as an expression, so it must cover every AlertState case; a new case
        // needs a branch here.
        val stateWidgetTk = controlAlert.alertState.let {
            when(it) {
                is AlertState.DeliveredAlert -> {
                    // A silent delivery shows AlertDelivered, while a non-silent one shows
                    // AlertSending with the connection flag, e.g. AlertSending(false) when
                    // disconnected.
                    if (it.silent)
                        StateWidgetTk.AlertDelivered.INSTANCE
                    else
                        StateWidgetTk.AlertSending(connect)
                }

                AlertState.NotConnected -> {
                    StateWidgetTk.Ready(connect)
                }

                is AlertState.AlertError -> {
                    StateWidgetTk.AlertCountdown(it.seconds)
                }
            }
        }
        pushWidgetState(stateWidgetTk)
    }

    private fun startObserving() {
        if (initialized) {
            return
        }
        initialized = true

        scope.launch {
            connectToPultInteractor.connectionFlow().collect {
               updateWidgetState()
            }
        }

        scope.launch {
            serverRepository.connectionStatus.filter {
                it is ChangeEvent.SettingChanged || it is ChangeEvent.Changed
            }.collect {
                updateWidgetState()
            }
        }

        // An AlertError schedules feedback with 50 before the widgets are redrawn.
        scope.launch {
            controlAlert.state.collect {
                if (it is AlertState.AlertError) {
                    feedbackManager.scheduleFeedback(50)
                }
                updateWidgetState()
            }
        }
    }

    private fun pushWidgetState(newState: StateWidgetTk) {
        val oldState = widgetSettingManager.lastState()
        // Repeated events that resolve to the same state skip the save; the widgets are still redrawn.
        if (oldState != newState) {
            widgetSettingManager.saveState(newState)
        }

        // Ids are stored as strings; entries that don't parse as Int are dropped, and an empty
        // list still calls updateWidgets with an empty array.
        val idsWidget = widgetSettingManager.savedIds().mapNotNull {
            it.toIntOrNull()
        }

        WidgetTkProvider.updateWidgets(context, widgetManager, idsWidget.toIntArray(), newState)
    }

    fun handleAlertButton() {
        Log.d("ttt::widget", "onActionHandleAlertButton")

        controlAlert.onAlertAction(
            ControlAlert.Strategy.USE_COUNTDOWN,
            "\u0412\u0438\u0434\u0436\u0435\u0442"
        )
        // The state is read after onAlertAction() so the check sees the state it produced.
        val state = controlAlert.alertState
        // A delivered alert gives no feedback; only NotConnected or AlertError schedule feedback
        // with 100.
        if (state is AlertState.DeliveredAlert) {
            return
        }
        if (state == AlertState.NotConnected || state is AlertState.AlertError) {
            feedbackManager.scheduleFeedback(100)
        }
    }

    fun onWidgetsAdded(idsWidget: IntArray) {
        startObserving()
        widgetSettingManager.addIds(idsWidget.map { it.toString() })
        updateWidgetState()
    }

    /**
     * Clears every saved id without recomputing, so no redraw follows.
     */
    fun onWidgetsDeleted() {
        startObserving()
        widgetSettingManager.clearIds()
    }

    fun onUpdateRequested() {
        startObserving()
        // Redraws only when saved widgets exist, though observation starts either way.
        if (widgetSettingManager.hasWidgets()) {
            updateWidgetState()
        }
    }

    /**
     * Removes just the given ids, then recomputes and redraws the widgets that remain.
     */
    fun onWidgetsRemoved(idsWidget: IntArray) {
        startObserving()
        widgetSettingManager.removeIds(idsWidget.map { it.toString() })
        updateWidgetState()
    }
}
