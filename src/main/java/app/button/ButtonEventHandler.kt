/*
 * Turns raw DOWN, UP and UNKNOWN events into single, double and long clicks for a PressCallback. A
 * single click waits 300 ms in a coroutine job, and a DOWN that arrives while that job is still
 * active cancels it, so the next UP reports a double click instead. The three flags are plain,
 * unsynchronized state that each event reads and updates.
 */
package app.button

import app.callback.PressCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import quanovik.multiplatform.library.PlatformLog

class ButtonEventHandler(private val pressButton: PressCallback) {

    private var job: Job? = null
    private var pressed = false
    private var longClickFired = false
    private var doubleClickPending = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun handleEvent(event: ButtonEvent) {
        val pressHash = hashCode()
        PlatformLog.logTagged("BtButtonPlatform", "event = $event, click hash = $pressHash")
        when (event) {
            ButtonEvent.DOWN -> {
                // Example: an UP at 0 ms starts the job, and a DOWN at 200 ms finds it active, so
                // the pair becomes a double click.
                doubleClickPending = job?.isActive ?: false
                job?.cancel()
                // A second DOWN with no UP between the two counts as a long press.
                if (pressed) {
                    longClickFired = true
                    pressButton.onClick(ClickType.LONG_CLICK)
                    return
                }
                pressed = true
            }

            ButtonEvent.UP -> {
                pressed = false
                if (longClickFired) {
                    longClickFired = false
                    return
                }

                if (doubleClickPending) {
                    pressButton.onClick(ClickType.DOUBLE_CLICK)
                    return
                }

                job = scope.launch {
                    delay(300)
                    pressButton.onClick(ClickType.ONCE_CLICK)
                }
            }

            ButtonEvent.UNKNOWN -> {
                job?.cancel()
                pressed = false
                longClickFired = false
                doubleClickPending = false
            }
        }
    }

    enum class ButtonEvent {
        DOWN, UP, UNKNOWN
    }
}
