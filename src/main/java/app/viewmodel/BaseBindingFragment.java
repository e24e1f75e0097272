/*
 * Base fragment that obtains a view model in onCreate, inflates a data-binding layout in
 * onCreateView, and binds the view model to it in onViewCreated. Subclasses supply the layout, the
 * binding variable id, the view-model class and the factory. The binding exists only from
 * onCreateView until onDestroyView; getBinding throws outside that window.
 */
package app.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.base.BaseViewModel;

public abstract class BaseBindingFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected BaseViewModel viewModel;
    private ViewDataBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider returns any instance already held by the store owner, so it survives
        // recreation; override getViewModelStoreOwner to share one with another owner.
        setViewModel(new ViewModelProvider(getViewModelStoreOwner(), getViewModelFactory()).get(getViewModelClass()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToParent leaves adding the root view to the fragment machinery.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The view lifecycle, not the fragment's, stops LiveData bindings once the view is
        // destroyed.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept referenced.
        binding = null;
    }

    protected final ViewDataBinding getBinding()  {
        if (binding == null) throw new IllegalArgumentException("can't read binding when view not created");
        return binding;
    }

    protected final BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having already set viewModel.
        getBinding().setVariable(getBindingVariable(), getViewModel());
    }

    protected final void setViewModel(BaseViewModel baseViewModel) {
        viewModel = baseViewModel;
    }

    protected ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    protected abstract int getLayoutId();
    protected abstract int getBindingVariable();
    protected abstract Class<VM> getViewModelClass();
    protected abstract ViewModelProvider.Factory getViewModelFactory();
}
