/*
 * Adapts a lambda into a ViewModelProvider.Factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(private val viewModelBlock: () -> ViewModel) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the block's result is cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) = viewModelBlock() as T
}
