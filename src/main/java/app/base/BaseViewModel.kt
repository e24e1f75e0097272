/*
 * Gives subclasses a viewModelScope under the same name as AndroidX's extension, through an alias
 * import. Each read returns that extension's scope, which AndroidX keeps as one scope per
 * ViewModel.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import dev.icerock.moko.mvvm.dispatcher.EventsDispatcher
import kotlinx.coroutines.CoroutineScope

/** A view model that hands one-off events to its screen through [eventsDispatcher]. */
abstract class BaseViewModel : ViewModel() {
    abstract val eventsDispatcher: EventsDispatcher<*>

    /** Cancelled when the view model is cleared. */
    val viewModelScope: CoroutineScope get() = lifecycleViewModelScope
}
