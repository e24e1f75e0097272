/*
 * Ties a data-bound layout to a view model. onCreate gets the view model once per fragment,
 * onCreateView inflates the layout and sets the view model as a variable, and onDestroyView drops
 * the binding. Subclasses supply the layout, the view model class, the variable id and the
 * factory.
 */
package app.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel

/**
 * A fragment that inflates [layoutId] with data binding, gets its view model of [viewModelClass]
 * from [createViewModelFactory], and sets it as binding variable [navId].
 */
abstract class BaseViewModelFragment<DB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    abstract val layoutId: Int
    abstract val viewModelClass: Class<VM>
    abstract val navId: Int

    private var _binding: DB? = null
    /**
     * Can be read only between onCreateView and onDestroyView; at any other time the getter
     * throws.
     */
    protected val binding: DB
        get() = _binding ?: throw IllegalStateException("can't read binding when view not created")

    protected lateinit var viewModel: VM
        private set

    abstract fun createViewModelFactory(): ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, createViewModelFactory())[viewModelClass]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = DataBindingUtil.inflate<DB>(inflater, layoutId, container, false)
        _binding = inflated
        // Bound LiveData and flows follow the view's lifecycle, not the fragment's, so they stop
        // when the view is destroyed.
        inflated.lifecycleOwner = viewLifecycleOwner
        inflated.setVariable(navId, viewModel)
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
